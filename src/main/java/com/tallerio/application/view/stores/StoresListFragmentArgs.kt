package com.tallerio.application.view.stores

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the stores list destination (Safe Args form): storeToNavigateToName, when set,
 * names the store whose leaflets open straight away.
 */
data class StoresListFragmentArgs(val storeToNavigateToName: String? = null) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("storeToNavigateToName", storeToNavigateToName) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoresListFragmentArgs {
            bundle.classLoader = StoresListFragmentArgs::class.java.classLoader
            return StoresListFragmentArgs(
                if (bundle.containsKey("storeToNavigateToName")) bundle.getString("storeToNavigateToName") else null
            )
        }
    }
}

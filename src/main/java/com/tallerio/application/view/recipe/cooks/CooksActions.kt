/*
 * Creates the navigation directions from the cooks list to one cook's recipes, passing cookId and
 * cookName as String arguments.
 */
package com.tallerio.application.view.recipe.cooks

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tallerio.application.R

public class CooksActions private constructor() {
    public companion object CooksActionFactory {

        public fun openCookRecipe(cookId: String, cookName: String): NavDirections {
            return ActionCooksToCookRecipe(
                cookId,
                cookName
            )
        }
    }

    private data class ActionCooksToCookRecipe(
        val cookId: String,
        val cookName: String
    ) : NavDirections {

        /**
         * The destination must read these exact keys. A new Bundle is built on each access, so the
         * values always come from this instance's properties.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putString("cookId", cookId)
            putString("cookName", cookName)
        }

        override val actionId: Int = R.id.h
    }
}

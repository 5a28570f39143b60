/*
 * Carries one nullable recipeId and moves it into and out of a Bundle or SavedStateHandle under
 * the key "recipeId", so toBundle read back by fromBundle gives an equal instance.
 */
package com.cyvodex.ad

import androidx.navigation.NavArgs
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class RecipeListFragmentArgs(
    val recipeId: String?,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("recipeId", this.recipeId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("recipeId", this.recipeId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RecipeListFragmentArgs {
            bundle.classLoader = RecipeListFragmentArgs::class.java.classLoader
            // The key must exist but its value may be null: a stored null gives recipeId null,
            // while a missing key throws IllegalArgumentException.
            val __recipeId : String?
            if (bundle.containsKey("recipeId")) {
                __recipeId = bundle.getString("recipeId")
            } else {
                throw IllegalArgumentException("Required argument \"recipeId\" is missing and does not have an android:defaultValue")
            }
            return RecipeListFragmentArgs(__recipeId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RecipeListFragmentArgs {
            // As in fromBundle, only the key's presence is checked, so a stored null value is
            // accepted.
            val __recipeId : String?
            if (savedStateHandle.contains("recipeId")) {
                __recipeId = savedStateHandle.get("recipeId")
            } else {
                throw IllegalArgumentException("Required argument \"recipeId\" is missing and does not have an android:defaultValue")
            }
            return RecipeListFragmentArgs(__recipeId)
        }
    }
}

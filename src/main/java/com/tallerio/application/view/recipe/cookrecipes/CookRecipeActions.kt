/*
 * Builds the navigation directions that lead from the cook-recipe screen to recipe details, with
 * the chosen Recipe placed in the argument Bundle under the key "recipe". Callers only get a
 * NavDirections from the factory, because the data class behind it is private.
 */
package com.tallerio.application.view.recipe.cookrecipes

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tallerio.application.R
import com.tallerio.application.data.model.Recipe
import java.io.Serializable

public class CookRecipeActions private constructor() {

    public companion object ActionFactory {

        public fun createRecipeDetails(recipe: Recipe): NavDirections {
            return ActionCookRecipeToRecipeDetails(recipe)
        }
    }

    private data class ActionCookRecipeToRecipeDetails(
        val recipe: Recipe
    ) : NavDirections {

        /**
         * The getter builds a new Bundle on every read. Parcelable is checked before Serializable,
         * and the check is made on the Recipe class, so every instance takes the same branch. If
         * neither check passes, the exception is thrown when the arguments are read, not when the
         * directions are created.
         */
        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(Recipe::class.java)) {
                putParcelable("recipe", recipe as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
                putSerializable("recipe", recipe as Serializable)
            } else {
                throw UnsupportedOperationException(
                    Recipe::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }

        override val actionId: Int = R.id.f
    }
}

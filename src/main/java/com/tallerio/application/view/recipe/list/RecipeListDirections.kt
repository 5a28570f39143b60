/*
 * Builds the NavDirections the recipe list screen navigates with. The start and end actions carry
 * no arguments and wrap their action ids in ActionOnlyNavDirections. The search and details
 * actions are private data classes, so callers only see NavDirections. Each of these builds its
 * argument Bundle when arguments is read.
 */
package com.tallerio.application.view.recipe.list

import android.os.Bundle
import android.os.Parcelable
import com.tallerio.application.R
import com.tallerio.application.data.model.Recipe
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable

/**
 * The private constructor means only the companion factories are used.
 */
class RecipeListDirections private constructor() {
    companion object {
        fun actionToStart(): NavDirections = ActionOnlyNavDirections(R.id.s)

        fun actionToSearchResult(searchTerm: String): NavDirections = SearchResultAction(searchTerm)

        fun actionToRecipeDetails(recipe: Recipe): NavDirections = RecipeDetailsAction(recipe)

        fun actionToEnd(): NavDirections = ActionOnlyNavDirections(R.id.u)
    }

    /**
     * Callers only see NavDirections. Being a data class, two actions for equal recipes are equal.
     */
    private data class RecipeDetailsAction(public val recipe: Recipe) : NavDirections {
        override val actionId: Int
            get() = R.id.t

        /**
         * A fresh Bundle is built on every read, under the key "recipe".
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The recipe is stored as Parcelable when possible, otherwise as Serializable
                if (Parcelable::class.java.isAssignableFrom(Recipe::class.java)) {
                    result.putParcelable("recipe", this.recipe as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
                    result.putSerializable("recipe", this.recipe as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Recipe::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        /**
         * Replaces the data class default, which would print the private class name.
         */
        override fun toString() = "ActionRecipeListToRecipeDetails(recipe=$recipe)"
    }

    private data class SearchResultAction(public val searchTerm: String) : NavDirections {
        override val actionId: Int
            get() = R.id.v

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The term is stored as given, under the key "searchTerm", with no check for empty
                // text.
                result.putString("searchTerm", this.searchTerm)
                return result
            }

        override fun toString() = "ActionRecipeListToSearchResult(searchTerm=$searchTerm)"
    }
}

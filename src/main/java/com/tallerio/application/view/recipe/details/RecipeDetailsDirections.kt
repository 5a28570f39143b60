/*
 * Defines the two navigation actions that leave the recipe details screen, each bundling its
 * string arguments for the destination. Each private data class pairs a fixed action id with a
 * Bundle built from its fields. Callers reach these actions only through the companion factories,
 * which return plain NavDirections.
 */
package com.tallerio.application.view.recipe.details

import android.os.Bundle
import com.tallerio.application.R
import androidx.navigation.NavDirections

class RecipeDetailsDirections private constructor() {
    private data class ActionRecipeDetailsToCookRecipe(
        val cookId: String,
        val cookName: String,
    ) : NavDirections {
        override val actionId: Int = R.id.q

        /**
         * A new Bundle is built on every read, so changes made to one returned Bundle never show
         * up in later reads.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("cookId", this.cookId)
            result.putString("cookName", this.cookName)
            return result
        }
    }

    private data class ActionRecipeDetailsToSearchResult(
        val searchTerm: String,
    ) : NavDirections {
        override val actionId: Int = R.id.r

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("searchTerm", this.searchTerm)
            return result
        }
    }

    /**
     * Callers only see NavDirections, so both action classes can stay private.
     */
    companion object {
        fun actionToCookRecipe(cookId: String, cookName: String): NavDirections =
            ActionRecipeDetailsToCookRecipe(cookId, cookName)

        fun actionToSearchResult(searchTerm: String): NavDirections =
            ActionRecipeDetailsToSearchResult(searchTerm)
    }
}

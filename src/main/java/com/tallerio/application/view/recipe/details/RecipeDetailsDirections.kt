package com.tallerio.application.view.recipe.details

import android.os.Bundle
import com.tallerio.application.R
import com.cyvodex.ad.tW0

/**
 * Holds only factory functions; the private constructor means it is never instantiated.
 */
class RecipeDetailsDirections private constructor() {
    private data class ActionRecipeDetailsToCookRecipe(
        val cookId: String,
        val cookName: String,
    ) : tW0 {
        private val actionId: Int = R.id.q

        override fun a2(): Int = actionId

        /**
         * Keys are the literal property names, and whatever reads this Bundle must use the same
         * strings or the value is silently missing.
         */
        override fun b(): Bundle {
            val result = Bundle()
            result.putString("cookId", this.cookId)
            result.putString("cookName", this.cookName)
            return result
        }
    }

    private data class ActionRecipeDetailsToSearchResult(
        val searchTerm: String,
    ) : tW0 {
        private val actionId: Int = R.id.r

        override fun a2(): Int = actionId

        override fun b(): Bundle {
            val result = Bundle()
            result.putString("searchTerm", this.searchTerm)
            return result
        }
    }

    /**
     * Callers only see tW0, so both action classes can stay private.
     */
    companion object {
        fun actionToCookRecipe(cookId: String, cookName: String): tW0 =
            ActionRecipeDetailsToCookRecipe(cookId, cookName)

        fun actionToSearchResult(searchTerm: String): tW0 =
            ActionRecipeDetailsToSearchResult(searchTerm)
    }
}

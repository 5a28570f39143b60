/*
 * Builds navigation actions out of the recipe search screen. Each companion function wraps its
 * arguments in a private NavDirections class that pairs a fixed action id with a Bundle. The
 * bundle is built fresh on every read of arguments, and its key strings are the names the
 * destination reads its arguments by.
 */
package com.tallerio.application.view.recipe.search.initial

import android.os.Bundle
import android.os.Parcelable
import com.tallerio.application.R
import com.tallerio.application.data.model.Recipe
import androidx.navigation.NavDirections
import java.io.Serializable

class SearchDirections private constructor() {
	companion object {
		fun actionToCook(cookId: String, cookName: String): NavDirections = ActionRecipeSearchToCookRecipe(cookId, cookName)

		fun actionToRecipeDetails(recipe: Recipe): NavDirections = ActionRecipeSearchToRecipeDetails(recipe)

		fun actionToSearchResult(searchTerm: String): NavDirections = ActionRecipeSearchToRecipeSearchResult(searchTerm)
	}

	private data class ActionRecipeSearchToCookRecipe(
		public val cookId: String,
		public val cookName: String
	) : NavDirections {
		public override val actionId: Int = R.id.action_recipe_search_to_cook_recipe

		public override val arguments: Bundle
			get() {
				val bundle = Bundle()
				bundle.putString("cookId", this.cookId)
				bundle.putString("cookName", this.cookName)
				return bundle
			}
	}

	private data class ActionRecipeSearchToRecipeDetails(
		public val recipe: Recipe
	) : NavDirections {
		public override val actionId: Int = R.id.action_recipe_search_to_recipe_details

		public override val arguments: Bundle
			get() {
				val bundle = Bundle()
				// The check is on the Recipe class, not the instance, so every call takes the same
				// branch. Parcelable wins when both interfaces apply. If neither applies, the
				// exception is thrown only when arguments is read during navigation, not when the
				// action is created.
				if (Parcelable::class.java.isAssignableFrom(Recipe::class.java)) {
					bundle.putParcelable("recipe", this.recipe as Parcelable)
				} else if (Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
					bundle.putSerializable("recipe", this.recipe as Serializable)
				} else {
					throw UnsupportedOperationException("${Recipe::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
				}
				return bundle
			}
	}

	private data class ActionRecipeSearchToRecipeSearchResult(
		public val searchTerm: String
	) : NavDirections {
		public override val actionId: Int = R.id.action_recipe_search_to_recipe_search_result

		public override val arguments: Bundle
			get() {
				val bundle = Bundle()
				bundle.putString("searchTerm", this.searchTerm)
				return bundle
			}
	}
}

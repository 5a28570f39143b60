/*
 * Builds the navigation action that carries a Recipe to the details screen: the companion factory
 * wraps the recipe in a private NavDirections whose arguments Bundle is rebuilt on each read.
 */
package com.tallerio.application.view.recipe.search.result

import android.os.Bundle
import android.os.Parcelable
import com.tallerio.application.R
import com.tallerio.application.data.model.Recipe
import androidx.navigation.NavDirections
import java.io.Serializable

class RecipeSearchResultDirections private constructor() {
  private data class ActionCookRecipeSearchResultToRecipeDetails(
    public val recipe: Recipe,
  ) : NavDirections {
    override val actionId: Int = R.id.e

    public override val arguments: Bundle get() {
      val result = Bundle()
      // The check is on the Recipe class, not the instance, so the branch is fixed for the type.
      // Parcelable wins when both apply, and a type with neither makes every read of arguments
      // throw.
      if (Parcelable::class.java.isAssignableFrom(Recipe::class.java)) {
        result.putParcelable("recipe", this.recipe as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
        result.putSerializable("recipe", this.recipe as Serializable)
      } else {
        throw UnsupportedOperationException(Recipe::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  public companion object {
    public fun actionToRecipeDetails(recipe: Recipe): NavDirections = ActionCookRecipeSearchResultToRecipeDetails(recipe)
  }
}

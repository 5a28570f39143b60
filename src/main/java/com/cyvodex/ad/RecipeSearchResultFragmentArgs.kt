/*
 * Holds the required searchTerm navigation argument and converts it to and from a Bundle or
 * SavedStateHandle under that same key. The companion's from- methods rebuild the args and throw
 * IllegalArgumentException when the key is missing or maps to null, so an empty string is accepted
 * but null is not.
 */
package com.cyvodex.ad

import androidx.navigation.NavArgs
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class RecipeSearchResultFragmentArgs(
  val searchTerm: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("searchTerm", this.searchTerm)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("searchTerm", this.searchTerm)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RecipeSearchResultFragmentArgs {
      // Attaches this class's loader so the bundle can unparcel its values before the lookup.
      bundle.setClassLoader(RecipeSearchResultFragmentArgs::class.java.classLoader)
      val __searchTerm : String?
      if (bundle.containsKey("searchTerm")) {
        __searchTerm = bundle.getString("searchTerm")
        if (__searchTerm == null) {
          throw IllegalArgumentException("Argument \"searchTerm\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"searchTerm\" is missing and does not have an android:defaultValue")
      }
      return RecipeSearchResultFragmentArgs(__searchTerm)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        RecipeSearchResultFragmentArgs {
      val __searchTerm : String?
      if (savedStateHandle.contains("searchTerm")) {
        // contains is true even when null was stored, so the null check below is what rejects such
        // a value.
        __searchTerm = savedStateHandle["searchTerm"]
        if (__searchTerm == null) {
          throw IllegalArgumentException("Argument \"searchTerm\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"searchTerm\" is missing and does not have an android:defaultValue")
      }
      return RecipeSearchResultFragmentArgs(__searchTerm)
    }
  }
}

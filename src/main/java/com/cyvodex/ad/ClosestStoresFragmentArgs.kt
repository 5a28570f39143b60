/*
 * Holds the required storeUsableName navigation argument and converts it to and from a Bundle or
 * SavedStateHandle under that same key. The companion's from- methods rebuild the args and throw
 * IllegalArgumentException when the key is absent or its value is null, so a round trip yields an
 * equal instance.
 */
package com.cyvodex.ad

import androidx.navigation.NavArgs
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class ClosestStoresFragmentArgs(
  val storeUsableName: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("storeUsableName", this.storeUsableName)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("storeUsableName", this.storeUsableName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ClosestStoresFragmentArgs {
      // Gives the bundle this class's loader for unparceling its values before any key is read.
      bundle.setClassLoader(ClosestStoresFragmentArgs::class.java.classLoader)
      val __storeUsableName : String?
      if (bundle.containsKey("storeUsableName")) {
        // getString yields null both for a stored null and for a non-string value under the key,
        // so either case reaches the throw below.
        __storeUsableName = bundle.getString("storeUsableName")
        if (__storeUsableName == null) {
          throw IllegalArgumentException("Argument \"storeUsableName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"storeUsableName\" is missing and does not have an android:defaultValue")
      }
      return ClosestStoresFragmentArgs(__storeUsableName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ClosestStoresFragmentArgs {
      val __storeUsableName : String?
      if (savedStateHandle.contains("storeUsableName")) {
        __storeUsableName = savedStateHandle["storeUsableName"]
        if (__storeUsableName == null) {
          throw IllegalArgumentException("Argument \"storeUsableName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"storeUsableName\" is missing and does not have an android:defaultValue")
      }
      return ClosestStoresFragmentArgs(__storeUsableName)
    }
  }
}

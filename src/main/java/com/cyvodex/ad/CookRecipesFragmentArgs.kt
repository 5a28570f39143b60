/*
 * Holds the two required string navigation arguments, cookId and cookName, and converts them to
 * and from a Bundle or SavedStateHandle under the same keys. Both readers throw
 * IllegalArgumentException for a missing key or a key mapped to null, checking cookId before
 * cookName. A round trip through toBundle/fromBundle or toSavedStateHandle/fromSavedStateHandle
 * therefore gives back an equal instance.
 */
package com.cyvodex.ad

import androidx.navigation.NavArgs
import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import kotlin.jvm.JvmStatic

data class CookRecipesFragmentArgs(
	val cookId: String,
	val cookName: String
) : NavArgs {

	fun toBundle(): Bundle {
		val result = Bundle()
		result.putString("cookId", this.cookId)
		result.putString("cookName", this.cookName)
		return result
	}

	fun toSavedStateHandle(): SavedStateHandle {
		val result = SavedStateHandle()
		result.set("cookId", this.cookId)
		result.set("cookName", this.cookName)
		return result
	}

	companion object {

		@JvmStatic
		fun fromBundle(bundle: Bundle): CookRecipesFragmentArgs {
			// Sets the class loader before any read, so that the bundle's contents are unparceled
			// with this class's loader.
			bundle.setClassLoader(CookRecipesFragmentArgs::class.java.classLoader)
			val __cookId : String?
			if (bundle.containsKey("cookId")) {
				// containsKey alone is not enough, because a key stored with an explicit null
				// passes it; the null check below catches that case.
				__cookId = bundle.getString("cookId")
				if (__cookId == null) {
					throw IllegalArgumentException("Argument \"cookId\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"cookId\" is missing and does not have an android:defaultValue")
			}
			val __cookName : String?
			if (bundle.containsKey("cookName")) {
				__cookName = bundle.getString("cookName")
				if (__cookName == null) {
					throw IllegalArgumentException("Argument \"cookName\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"cookName\" is missing and does not have an android:defaultValue")
			}
			return CookRecipesFragmentArgs(__cookId, __cookName)
		}

		@JvmStatic
		fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CookRecipesFragmentArgs {
			val __cookId : String?
			if (savedStateHandle.contains("cookId")) {
				// get returns null both for a stored null and for an absent key, so the contains
				// check above is what lets the error message name the right case.
				__cookId = savedStateHandle.get<String>("cookId")
				if (__cookId == null) {
					throw IllegalArgumentException("Argument \"cookId\" is marked as non-null but was passed a null value")
				}
			} else {
				throw IllegalArgumentException("Required argument \"cookId\" is missing and does not have an android:defaultValue")
			}
			val __cookName : String?
			if (savedStateHandle.contains("cookName")) {
				__cookName = savedStateHandle.get<String>("cookName")
				if (__cookName == null) {
					throw IllegalArgumentException("Argument \"cookName\" is marked as non-null but was passed a null value")
				}
			} else {
				throw IllegalArgumentException("Required argument \"cookName\" is missing and does not have an android:defaultValue")
			}
			return CookRecipesFragmentArgs(__cookId, __cookName)
		}
	}
}

/*
 * Wraps a key=value string, checked by the one-argument factory but not by the two-argument one.
 */
package com.cyvodex.ad.companion.util

import androidx.annotation.Keep

@Keep
data class KeyValueString private constructor(val data: String) {

	companion object {

		/**
		 * Splits at the first '=' only, so "a=b=c" gives ("a", "b=c"), while "=b" or "a=" give
		 * null.
		 */
		private fun String.split(): Pair<String, String>? {
			val split = this.split("=", limit = 2)
			return if (split.size == 2 && split[0].isNotEmpty() && split[1].isNotEmpty())
				Pair(split[0], split[1])
			else null
		}

		@Keep
		fun create(key: String, value: String): KeyValueString = KeyValueString("$key=$value")

		@Keep
		fun create(data: String): KeyValueString? {
			return if (data.split() != null) KeyValueString(data) else null
		}
	}

	@Keep
	fun split(): Pair<String, String>? {
		return data.split()
	}

	override fun toString(): String {
		return data
	}
}

/*
 * Small internal helpers: conversions between pixels and density units using system display
 * metrics, map cleanup and lowercasing, a class-presence probe, a JSON parse that yields null on
 * malformed input, and a large-screen test reached from an Activity through its Application.
 */
package com.cyvodex.ad.companion.util

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.util.DisplayMetrics
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.extras.VisibilityRules
import java.util.Locale

@Suppress("MemberVisibilityCanPrivate")
internal fun Int.dp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

@Suppress("MemberVisibilityCanPrivate")
internal fun Boolean.boolToInt(): Int = if (this) 1 else 0

internal fun AdType.findVisibilityRules(
  visibilityRules: Map<String, VisibilityRules>
): VisibilityRules? = visibilityRules[format.formatName]

/**
 * Drops null and empty values, which makes the non-null assertion hold.
 */
internal fun Map<String, String?>.removeEmptyValues(): Map<String, String> =
  filter { it.value.isNullOrEmpty().not() }.mapValues { it.value!! }

private fun DisplayMetrics.isLargeScreen(): Boolean {
  // A height of 1920 px at density 2.625 is about 731 units, so it counts as large.
  return (heightPixels / density) >= 720f
}

internal fun String.isClassAvailable(): Boolean {
  return try {
    // Class.forName also initializes the class, and only ClassNotFoundException becomes false.
    Class.forName(this).let { true }
  } catch (e: ClassNotFoundException) {
    false
  }
}

@Keep
internal fun <T> String.fromJson(gson: Gson, type: Class<T>): T? = try {
  gson.fromJson(this, type)
} catch (e: JsonSyntaxException) {
  null
}

@Suppress("MemberVisibilityCanPrivate")
internal fun Int.px(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

internal fun Map<String, String>.toLowerCaseEntries(): HashMap<String, String> {
  // Keys that collide after lowercasing keep the later value.
  return HashMap(removeEmptyValues().map { (key, value) ->
    key.lowercase(Locale.ROOT) to value.lowercase(Locale.ROOT)
  }.toMap())
}

/**
 * Returns whether device screen is big
 * Return: True if screen is big
 */
@Keep
internal fun Activity.isBigScreen(): Boolean {
  return application.isBigScreen()
}

/**
 * Returns whether device screen is big
 * Return: True if screen is big
 */
@Keep
internal fun Application.isBigScreen(): Boolean {
  val metrics = resources.displayMetrics
  return metrics.isLargeScreen()
}

/*
 * Keeps deprecated object-style entry points that are a compile error for Kotlin callers; each
 * forwards to the okio utf8Size extension, one over the whole string, the other from beginIndex
 * until endIndex.
 */
package com.cyvodex.ad

@Deprecated("changed in Okio 2.x")
object Utf8Size {
  @Deprecated(message = "moved to extension function", replaceWith = ReplaceWith(
      expression = "string.utf8Size()",
      imports = arrayOf("okio.utf8Size")), level = DeprecationLevel.ERROR)
  fun utf8Size(string: String): Long {
    return string.utf8Size()
  }

  @Deprecated(message = "moved to extension function", replaceWith = ReplaceWith(
      expression = "string.utf8Size(beginIndex, endIndex)",
      imports = arrayOf("okio.utf8Size")), level = DeprecationLevel.ERROR)
  fun utf8SizeRange(
    string: String,
    beginIndex: Int,
    endIndex: Int
  ): Long {
    return string.utf8Size(beginIndex, endIndex)
  }
}

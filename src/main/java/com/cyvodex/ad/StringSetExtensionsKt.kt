/*
 * Wraps SetConverter.toStringSet as an extension, but any call fails to compile.
 */
package com.cyvodex.ad

@InternalApi
@Deprecated(
        message = "Should not be used",
        level = DeprecationLevel.ERROR
)
fun SerialTypeDescriptor.asStringSet(): Set<String> {
  return SetConverter.toStringSet(this)
}

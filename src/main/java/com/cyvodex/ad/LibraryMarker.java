/*
 * Empty marker interface whose use is restricted to the library group.
 */
package com.cyvodex.ad;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface LibraryMarker {
}

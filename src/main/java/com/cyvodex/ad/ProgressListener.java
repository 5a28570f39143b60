/*
 * Callback that reports fractional progress on an item and whether its work has completed.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public interface ProgressListener<S> {
    void onProgress(@NonNull S item, float progress, boolean completed);
}

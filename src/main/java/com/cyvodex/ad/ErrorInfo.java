/*
 * Abstract pair of an optional exception and a required error description.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ErrorInfo {
    @Nullable
    public abstract Exception getException();

    @NonNull
    public abstract String getDescription();
}

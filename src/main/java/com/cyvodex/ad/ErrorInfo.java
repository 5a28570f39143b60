package com.cyvodex.ad;

/**
 * An error that always has a description and may carry an exception.
 */
public abstract class ErrorInfo {
    @Nullable2
    public abstract Exception getException();

    @NonNull2
    public abstract String getDescription();
}

package com.cyvodex.ad;

/** A list screen that shows or hides its empty-state views. */
public interface EmptyStateHolder {
    void showEmptyState();

    void hideEmptyState();
}

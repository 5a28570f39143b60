/*
 * Callbacks for state updates and for start and stop events.
 */
package com.cyvodex.ad;

public interface StateListener {
    void onUpdate(@NonNull State state);

    void onStart();

    void onStop();
}

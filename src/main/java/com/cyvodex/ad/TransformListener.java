package com.cyvodex.ad;

/**
 * Listener for transform updates.
 */
public interface TransformListener {
    /**
     * Called when the transform has changed.
     *
     * @param timestamp           The timestamp associated with the event.
     * @param transformedPosition The transform values.
     */
    void onTransform(long timestamp, float[] transformedPosition);

    /**
     * Called on reset.
     */
    void onReset();
}

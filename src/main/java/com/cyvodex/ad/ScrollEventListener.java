package com.cyvodex.ad;

import android.os.Bundle;

/** Listener for scrolling events. */
public interface ScrollEventListener {
  /** Called on a vertical scroll event. */
  default void onVerticalScrollEvent(boolean isVertical, @NonNull Bundle displayInfo) {}

  /**
   * Called when a session ends.
   *
   * @param isVertical flag passed with the event.
   * @param info session info.
   */
  default void onSessionEnded(boolean isVertical, @NonNull Bundle info) {}

  /**
   * Called when the greatest scroll percentage increases.
   *
   * @param bucket the percentage, from 1 to 100.
   * @param info info attached to the event.
   */
  default void onGreatestScrollPercentageIncreased(@IntRange(from = 1L, to = 100L) int bucket,
      @NonNull Bundle info) {}
}

/*
 * Callback that receives a result handler, with an optional no-op default for loaded data.
 */
package com.cyvodex.ad;

import java.util.List;

public interface DataCallback {
  void onRequestResult(ResultHandler callback);

  default void onDataLoaded(List<DetectionPoint> data) {}
}

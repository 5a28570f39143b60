/*
 * Factory that asks DisplayModule for a ScreenSize built from the DisplayMetrics, fetching the
 * metrics from their provider on each get().
 */
package com.cyvodex.ad;

import android.util.DisplayMetrics;

@ScopeMarker
@QualifierMarker
@GeneratedMarker
public final class ScreenMetricsFactory implements InstanceFactory<ScreenSize> {
  private final DisplayModule module;

  private final Provider<DisplayMetrics> displayMetricsProvider;

  public ScreenMetricsFactory(DisplayModule module,
      Provider<DisplayMetrics> displayMetricsProvider) {
    this.module = module;
    this.displayMetricsProvider = displayMetricsProvider;
  }

  @Override
  public ScreenSize get() {
    return provideScreenMetrics(module, displayMetricsProvider.get());
  }

  public static ScreenMetricsFactory create(DisplayModule module,
      Provider<DisplayMetrics> displayMetricsProvider) {
    return new ScreenMetricsFactory(module, displayMetricsProvider);
  }

  /**
   * get() and direct callers both run through this method, so both get the same check on the
   * module's result.
   */
  public static ScreenSize provideScreenMetrics(DisplayModule module,
      DisplayMetrics displayMetrics) {
    return NullChecks.checkNotNullFromProvides(module.provideScreenMetrics(displayMetrics));
  }
}

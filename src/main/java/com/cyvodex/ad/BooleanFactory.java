/*
 * Supplies a Boolean by calling KeySetModule.INSTANCE.provide() on each get. create returns one
 * shared instance held in a lazily loaded holder class.
 */
package com.cyvodex.ad;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BooleanFactory implements DaggerFactory<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static BooleanFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return KeySetModule.INSTANCE.provide();
  }

  private static final class InstanceHolder {
    private static final BooleanFactory INSTANCE = new BooleanFactory();
  }
}

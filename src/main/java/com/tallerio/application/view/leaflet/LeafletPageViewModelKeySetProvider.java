/*
 * Supplies the Boolean from LeafletPageViewModelModule.FeatureFlagModule.isEnabled through both
 * get and the static provideEnabled. It shares one instance through a holder class.
 */
package com.tallerio.application.view.leaflet;

import com.cyvodex.ad.I10;
import com.cyvodex.ad.NK;
import com.cyvodex.ad.Uz1;
import com.cyvodex.ad.jh1;

@NK
@Uz1
@jh1("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class LeafletPageViewModelKeySetProvider implements I10<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static LeafletPageViewModelKeySetProvider getInstance() {
    return SingletonHolder.getInstance();
  }

  public static boolean provideEnabled() {
    return LeafletPageViewModelModule.FeatureFlagModule.isEnabled();
  }

  /**
   * The JVM loads this class on the first getInstance call, so the single instance is built then
   * with no explicit locking.
   */
  private static final class SingletonHolder {
    private static final LeafletPageViewModelKeySetProvider instance = new LeafletPageViewModelKeySetProvider();

    static LeafletPageViewModelKeySetProvider getInstance() {
      return instance;
    }
  }
}

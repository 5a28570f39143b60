/*
 * Provides a Boolean by forwarding to ArticlesBottomSheetModule.ViewModelKeyModule.provideEnabled,
 * which returns true. A single shared instance is created lazily through a holder class.
 */
package com.tallerio.application.view.articles;

import com.cyvodex.ad.ComponentMeta;
import com.cyvodex.ad.DaggerFactory;
import com.cyvodex.ad.DaggerGenerated;
import com.cyvodex.ad.QualifierInfo;

/**
 * Supplies the value bound by {@link ArticlesBottomSheetModule.ViewModelKeyModule}.
 */
@DaggerGenerated
@ComponentMeta
@QualifierInfo("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class ArticlesBottomSheetEnabled implements DaggerFactory<Boolean> {
  /**
   * Static access for callers that need the raw boolean without an instance.
   */
  public static boolean isEnabled() {
    return ArticlesBottomSheetModule.ViewModelKeyModule.provideEnabled();
  }

  public static ArticlesBottomSheetEnabled getInstance() {
    // The holder class is initialized on first use, so the instance is created on the first call
    // here.
    return EnabledHolder.get();
  }

  @Override
  public Boolean get() {
    // Boxes the value from isEnabled; every call yields true.
    return isEnabled();
  }

  private static final class EnabledHolder {
    private static final ArticlesBottomSheetEnabled INSTANCE;

    static {
      INSTANCE = new ArticlesBottomSheetEnabled();
    }

    static ArticlesBottomSheetEnabled get() {
      return INSTANCE;
    }
  }
}

package com.tallerio.application.view.articles;

import com.cyvodex.ad.ActivityRetainedComponent;
import com.cyvodex.ad.BindingMarker;
import com.cyvodex.ad.Binds;
import com.cyvodex.ad.DaggerModule;
import com.cyvodex.ad.InstallIn;
import com.cyvodex.ad.IntoMap;
import com.cyvodex.ad.MapBindings;
import com.cyvodex.ad.OriginatingElement;
import com.cyvodex.ad.Provides;
import com.cyvodex.ad.ViewModelComponent;
import com.cyvodex.ad.ViewModelKey;

/**
 * Dagger bindings for {@link ArticlesBottomSheetViewModel}.
 */
@OriginatingElement(
    topLevelClass = ArticlesBottomSheetViewModel.class
)
public final class ArticlesBottomSheetModule {
  /**
   * This class only groups the two nested modules, and the private constructor prevents instances.
   */
  private ArticlesBottomSheetModule() {
  }

  @DaggerModule
  @InstallIn(ActivityRetainedComponent.class)
  public static final class ViewModelKeyModule {
    private ViewModelKeyModule() {
    }

    @MapBindings.ProvidesIntoMap
    @ViewModelKey(ArticlesBottomSheetViewModel.class)
    @Provides
    @BindingMarker
    public static boolean provideEnabled() {
      return true;
    }
  }

  @DaggerModule
  @InstallIn(ViewModelComponent.class)
  public abstract static class FactoryBindingModule {
    private FactoryBindingModule() {
    }

    @IntoMap
    @ViewModelKey(ArticlesBottomSheetViewModel.class)
    @Binds
    @BindingMarker
    public abstract Object bindFactory(ArticlesBottomSheetViewModel.Factory factory);
  }
}

/*
 * Implements ArticlesBottomSheetViewModel.Factory by forwarding create to a
 * ViewModelAssistedFactory. The two static methods wrap a new implementation in InstanceFactory
 * for callers that expect either provider type.
 */
package com.tallerio.application.view.articles;

import com.tallerio.application.data.interactors.ShoppingListInteractor;
import com.cyvodex.ad.DaggerGenerated;
import com.cyvodex.ad.DaggerProvider;
import com.cyvodex.ad.InjectProvider;
import com.cyvodex.ad.InstanceFactory;
import com.cyvodex.ad.ViewModelAssistedFactory;

@DaggerGenerated
public final class ArticlesBottomSheetFactoryImpl implements ArticlesBottomSheetViewModel.Factory {
  /**
   * Does the actual view model construction; this class only forwards to it.
   */
  private final ViewModelAssistedFactory delegateFactory;

  ArticlesBottomSheetFactoryImpl(ViewModelAssistedFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ArticlesBottomSheetViewModel create(ShoppingListInteractor shoppingListInteractor) {
    // Passes the interactor through unchanged; the result is whatever delegateFactory returns.
    return delegateFactory.create(shoppingListInteractor);
  }

  public static InjectProvider<ArticlesBottomSheetViewModel.Factory> createProvider(
      ViewModelAssistedFactory delegateFactory) {
    // Builds a new implementation on each call. The only difference from createLazy is the
    // declared return type.
    return InstanceFactory.create(new ArticlesBottomSheetFactoryImpl(delegateFactory));
  }

  public static DaggerProvider<ArticlesBottomSheetViewModel.Factory> createLazy(
      ViewModelAssistedFactory delegateFactory) {
    return InstanceFactory.create(new ArticlesBottomSheetFactoryImpl(delegateFactory));
  }
}

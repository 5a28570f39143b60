/*
 * Implements LeafletPageViewModel.Factory by passing every createViewModel call to the delegate it
 * holds. Its two static methods each build an instance and return it through ps0.a.
 */
package com.tallerio.application.view.leaflet;

import com.tallerio.application.data.interactors.ShoppingListInteractor;
import com.tallerio.application.models.Leaflet;
import com.cyvodex.ad.NK;
import com.cyvodex.ad.Yf1;
import com.cyvodex.ad.Zf1;
import com.cyvodex.ad.ps0;
import com.cyvodex.ad.yz0;

@NK
public final class LeafletPageViewModelFactory implements LeafletPageViewModel.Factory {
  private final yz0 delegateFactory;

  /**
   * Package-private, so code outside this package gets instances only through create or
   * createProvider.
   */
  LeafletPageViewModelFactory(yz0 delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LeafletPageViewModel createViewModel(Leaflet leaflet, ShoppingListInteractor shoppingListInteractor) {
    // The leaflet and interactor go to the delegate unchanged, and its result is returned as it
    // is.
    return delegateFactory.b(leaflet,shoppingListInteractor);
  }

  public static Zf1<LeafletPageViewModel.Factory> create(yz0 delegateFactory) {
    return ps0.a(new LeafletPageViewModelFactory(delegateFactory));
  }

  public static Yf1<LeafletPageViewModel.Factory> createProvider(yz0 delegateFactory) {
    return ps0.a(new LeafletPageViewModelFactory(delegateFactory));
  }
}

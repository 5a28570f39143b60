package com.tallerio.application.view.leaflet;

import com.cyvodex.ad.Dy0;
import com.cyvodex.ad.G41;
import com.cyvodex.ad.ak0;
import com.cyvodex.ad.cm;
import com.cyvodex.ad.dk0;
import com.cyvodex.ad.e4;
import com.cyvodex.ad.gs0;
import com.cyvodex.ad.nT0;
import com.cyvodex.ad.ng1;
import com.cyvodex.ad.ru0;
import com.cyvodex.ad.w92;

/**
 * Two modules keyed to LeafletPageViewModel: one binds its Factory, the other supplies a flag that
 * is always true.
 */
@G41(topLevelClass = LeafletPageViewModel.class)
public final class LeafletPageViewModelModule {

  /**
   * Only the nested modules are used, so the outer class is never instantiated.
   */
  private LeafletPageViewModelModule() {}

  @nT0
  @gs0({w92.class})
  public abstract static class LeafletPageBindingModule {

    private LeafletPageBindingModule() {}

    @Dy0(LeafletPageViewModel.class)
    @cm
    @ru0
    @ak0
    public abstract Object bindLeafletPageViewModel(LeafletPageViewModel.Factory viewModel);
  }

  @nT0
  @gs0({e4.class})
  public static final class FeatureFlagModule {

    private FeatureFlagModule() {}

    @Dy0(LeafletPageViewModel.class)
    @ng1
    @ru0
    @dk0.a
    public static boolean isEnabled() {
      // A fixed value: LeafletPageViewModelKeySetProvider reports exactly this, so the flag never
      // turns off.
      return true;
    }
  }
}

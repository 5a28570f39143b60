package com.cyvodex.ad;

import com.tallerio.application.view.loyaltycard.singleCard.SingleCardFragment;

/**
 * Member injection for SingleCardFragment, installed into FragmentScopeComponent.
 */
@DaggerModuleMarker
@InstallTarget(FragmentScopeComponent.class)
@OriginatingClass(topLevelClass = SingleCardFragment.class)
public interface SingleCardFragmentInjector {
    void injectInto(SingleCardFragment singleCardFragment);
}

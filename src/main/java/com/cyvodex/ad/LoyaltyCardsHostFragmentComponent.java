/*
 * The fragment component implements this method, which fills the injected members of
 * LoyaltyCardsHostFragment, so bindings from fragment, activity and application scopes can all be
 * supplied to that fragment.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.loyaltycard.LoyaltyCardsHostFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for LoyaltyCardsHostFragment; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = LoyaltyCardsHostFragment.class)
public interface LoyaltyCardsHostFragmentComponent {
    void injectLoyaltyCardsHostFragment(LoyaltyCardsHostFragment loyaltyCardsHostFragment);
}

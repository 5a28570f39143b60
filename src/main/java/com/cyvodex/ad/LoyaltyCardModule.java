/*
 * Registers LoyaltyCardViewModel with the injection graph. One nested module binds it into a
 * BaseViewModel map keyed by its class. The other contributes a flag under the same class key.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.loyaltycard.LoyaltyCardViewModel;

@GeneratedFor(topLevelClass = LoyaltyCardViewModel.class)
public final class LoyaltyCardModule {
    private LoyaltyCardModule() {
    }

    @DiModule
    @InstallTarget(ViewModelScopeComponent.class)
    public static abstract class LoyaltyCardComponentBuilder {
        private LoyaltyCardComponentBuilder() {
        }

        @ClassMapKey(LoyaltyCardViewModel.class)
        @BindsBinding
        @MapContribution
        @ViewModelMapEntry
        public abstract BaseViewModel setView(LoyaltyCardViewModel loyaltyCardViewModel);
    }

    @DiModule
    @InstallTarget(RetainedComponent.class)
    public static final class LoyaltyCardFlagModule {
        private LoyaltyCardFlagModule() {
        }

        @ClassMapKey(LoyaltyCardViewModel.class)
        @ProvidesBinding
        @MapContribution
        @ViewModelMapEntry.Keys
        public static boolean isLoyaltyCardEnabled() {
            // The flag is a constant true with no runtime condition, so the entry is always
            // contributed as enabled.
            return true;
        }
    }
}

/*
 * Pairs a view-side interface with a presenter-side interface for a banner ad. The view reports
 * its ad view, its banner type and visibility, says whether a given AdManagerAdInfo is allowed or
 * already shown, and can reload. The presenter receives click, load and failure events and takes
 * banner type, visibility and ad info settings.
 */
package com.cyvodex.ad.companion.display.providers.basic.admanager;

import android.view.View;

import com.cyvodex.ad.AdManagerAdInfo;
import com.cyvodex.ad.BaseView;
import com.cyvodex.ad.Metadata;
import com.cyvodex.ad.companion.configuration.model.AdType;
import com.cyvodex.ad.companion.configuration.model.BannerType;
import com.cyvodex.ad.companion.util.mvp.BasePresenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdManagerPresenterContract {
    public interface Display extends BaseView<Presenter> {
        @Nullable
        View getAdView();

        @NotNull
        BannerType getBannerType();

        /**
         * Both checks take a non-null ad info, so callers must hold one before asking. A null ad
         * info can only reach the presenter side, through onAdFailed.
         */
        boolean isAdAllowed(@NotNull AdManagerAdInfo adInfo);

        boolean isAdShown(@NotNull AdManagerAdInfo adInfo);

        boolean isBannerVisible();

        void reloadAd();
    }

    public interface Presenter extends BasePresenter {
        @NotNull
        AdType getAdType();

        void onAdClicked();

        /**
         * The ad info may be null, so implementations must handle a failure that arrives without
         * details.
         */
        void onAdFailed(@Nullable AdManagerAdInfo adInfo);

        void onAdLoaded();

        /**
         * The name may be null but the value may not, so implementations must handle a pair whose
         * name is missing.
         */
        void setAdInfo(@Nullable String name, @NotNull String value);

        /**
         * Takes a raw int while the view's getBannerType returns a BannerType, so the mapping
         * between the two is left to the implementation.
         */
        void setBannerType(int type);

        void setBannerVisible(boolean visible);

        // Forwards the default start() to BasePresenter.
        @Metadata(k = 3, mv = {1, 7, 1}, xi = 48)
        public static final class DefaultImpls {
            // Being static, it takes the presenter as an argument, and an implementer passes
            // itself to keep the base start behaviour.
            public static void start(@NotNull Presenter presenter) {
                BasePresenter.DefaultImpls.start(presenter);
            }
        }
    }
}

/*
 * Pairs a view-side and a presenter-side interface for an AdMob banner. The view exposes its ad
 * view, banner type and visibility, checks whether a given AdMobAdInfo is allowed, and loads or
 * shows an ad. The presenter receives click, load and failure events and takes an int banner type.
 * Unlike the AdManager banner contract, the view here loads and shows ads itself rather than
 * reloading.
 */
package com.cyvodex.ad.companion.display.providers.basic.admob.mvp;

import android.view.View;

import com.cyvodex.ad.AdMobAdInfo;
import com.cyvodex.ad.BaseView;
import com.cyvodex.ad.companion.configuration.model.AdType;
import com.cyvodex.ad.companion.configuration.model.BannerType;
import com.cyvodex.ad.companion.util.mvp.BasePresenter;
import com.cyvodex.ad.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdMobPresenterContract {
    public interface Display extends BaseView<Presenter> {
        @Nullable
        View getAdView();

        @NotNull
        BannerType getBannerType();

        boolean isAdAllowed(@NotNull AdMobAdInfo adInfo);

        boolean isBannerVisible();

        /**
         * Load requires a non-null ad info, but showAd accepts null, so implementations of show
         * must cope with a missing one.
         */
        void loadAd(@NotNull AdMobAdInfo adInfo);

        void showAd(@Nullable AdMobAdInfo adInfo);
    }

    public interface Presenter extends BasePresenter {
        @NotNull
        AdType getAdType();

        /**
         * The click carries the ad info, which may be null.
         */
        void onAdClicked(@Nullable AdMobAdInfo adInfo);

        void onAdFailed(@Nullable AdMobAdInfo adInfo);

        void onAdLoaded();

        /**
         * Takes a raw int while the view reports a BannerType, so the conversion between them
         * belongs to the implementation.
         */
        void setBannerType(int type);

        // Forwards the default start() to BasePresenter.
        @Metadata(k = 3, mv = {1, 7, 1}, xi = 48)
        public static final class DefaultImpls {
            // Static, so the presenter to start is passed in explicitly.
            public static void start(@NotNull Presenter presenter) {
                BasePresenter.DefaultImpls.start(presenter);
            }
        }
    }
}

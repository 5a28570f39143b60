/*
 * Mirrors the AdManager interstitial contract with AdMobAdInfo in place of AdManagerAdInfo. The
 * view loads an interstitial, reports whether one is ready or may be shown for a given ad info,
 * and can stop. The presenter receives request, load, failure and close events, holds an int
 * state, and says whether an interstitial is available.
 */
package com.cyvodex.ad.companion.display.providers.basic.admob.mvp;

import com.cyvodex.ad.AdMobAdInfo;
import com.cyvodex.ad.BaseView;
import com.cyvodex.ad.companion.util.mvp.BasePresenter;
import com.cyvodex.ad.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdMobInterstitialContract {
    public interface Display extends BaseView<Presenter> {
        /**
         * The ad info must not be null here, unlike the presenter's failure and request callbacks,
         * which accept null.
         */
        boolean canShowInterstitial(@NotNull AdMobAdInfo adInfo);

        boolean isInterstitialReady();

        void loadInterstitial(@NotNull AdMobAdInfo adInfo);

        void stop();
    }

    public interface Presenter extends BasePresenter {
        boolean isInterstitialAvailable();

        /**
         * Only a boolean is passed on close, so any ad info needed afterwards has to be kept by
         * the implementation.
         */
        void onInterstitialClosed(boolean value);

        void onInterstitialFailed(@Nullable AdMobAdInfo adInfo);

        void onInterstitialLoaded();

        void onInterstitialRequested(@Nullable AdMobAdInfo adInfo);

        void setInterstitialState(int state);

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

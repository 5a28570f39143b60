/*
 * Declares the view and presenter pair for an Appodeal interstitial: the view prepares, shows and
 * stops the ad through an InterstitialListener and reports readiness, while the presenter receives
 * the loaded, failed, closed, shown and rewarded-video-end callbacks and can hide the ad.
 */
package com.cyvodex.ad.companion.display.providers.basic.appodeal.mvp;

import com.cyvodex.ad.BaseView;
import com.cyvodex.ad.InterstitialListener;
import com.cyvodex.ad.companion.util.mvp.BasePresenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AppodealInterstitialPresenterContract {

    interface AppodealInterstitialView extends BaseView<Presenter> {

        int getPlacement();

        boolean showAd(@NotNull InterstitialListener interstitialListener);

        boolean isReady();

        void prepareAd(@NotNull InterstitialListener interstitialListener);

        void stop();

    }

    interface Presenter extends BasePresenter {

        void onInterstitialLoaded();

        void onInterstitialFailedToLoad();

        void onInterstitialClosed(boolean success);

        void onAdShown(@Nullable InterstitialListener interstitialListener);

        void onRewardedVideoEnd();

        void hideAd(@Nullable InterstitialListener interstitialListener);

        boolean isLoaded();

        /**
         * Static holder that lets implementors call BasePresenter's start behaviour with the
         * presenter passed explicitly.
         */
        final class DefaultImpls {
            public static void start(@NotNull Presenter presenter) {
                BasePresenter.DefaultImpls.start(presenter);
            }
        }

    }

}

/*
 * Pairs a view-side and a presenter-side interface for a full-screen interstitial ad keyed by
 * AdManagerAdInfo. The view reports readiness, decides whether a given ad can be shown, loads one
 * and can stop. The presenter takes request, load, failure and close events and an int state, and
 * answers whether an interstitial is available.
 */
package com.cyvodex.ad.companion.display.providers.basic.admanager.mvp.interstitial;

import com.cyvodex.ad.AdManagerAdInfo;
import com.cyvodex.ad.BaseView;
import com.cyvodex.ad.companion.util.mvp.BasePresenter;
import com.cyvodex.ad.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdManagerInterstitialContract {
    public interface Display extends BaseView<Presenter> {
        boolean isInterstitialReady();

        /**
         * Takes a non-null ad info, while the presenter's request and failure callbacks accept
         * null, so only the view side can rely on having one.
         */
        boolean canShowInterstitial(@NotNull AdManagerAdInfo adInfo);

        void loadInterstitial(@NotNull AdManagerAdInfo adInfo);

        void stop();
    }

    public interface Presenter extends BasePresenter {
        boolean isInterstitialAvailable();

        void onInterstitialClosed(boolean value);

        void onInterstitialFailed(@Nullable AdManagerAdInfo adInfo);

        void onInterstitialLoaded();

        void onInterstitialRequested(@Nullable AdManagerAdInfo adInfo);

        /**
         * Takes a raw int, and the allowed values are not restricted by this interface.
         */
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

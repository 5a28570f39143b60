/*
 * Declares the view and presenter pair for a Smart interstitial. The presenter takes the init and
 * loading parameters, creates the SASInterstitialManager with a listener, and receives loaded,
 * failed and closed callbacks. The view checks whether an ad can be shown, loads it with both
 * parameter sets, reports readiness and stops.
 */
package com.cyvodex.ad.companion.display.providers.basic.smart.mvp;

import android.content.Context;

import com.cyvodex.ad.BaseView;
import com.cyvodex.ad.SmartInterstitialListener;
import com.cyvodex.ad.companion.display.providers.basic.smart.SmartInitParameters;
import com.cyvodex.ad.companion.display.providers.basic.smart.SmartLoadingParameters;
import com.cyvodex.ad.companion.util.mvp.BasePresenter;
import com.smartadserver.android.library.ui.SASInterstitialManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SmartInterstitialContract {

    interface SmartInterstitialView extends BaseView<Presenter> {

        /**
         * Both parameter sets are non-null here, while the presenter's showAd and
         * setInitParameters accept null, so any null case is resolved on the presenter side before
         * the view is called.
         */
        boolean canShow(@NotNull SmartInitParameters initParameters, @NotNull SmartLoadingParameters loadingParameters);

        void load(@NotNull SmartInitParameters initParameters,
                  @NotNull SmartLoadingParameters loadingParameters);

        boolean isReady();

        void stop();
    }

    interface Presenter extends BasePresenter {

        void showAd(@Nullable SmartInitParameters initParameters, @Nullable SmartLoadingParameters loadingParameters);

        void setInitParameters(@Nullable SmartInitParameters params);

        void onInterstitialLoaded();

        void onInterstitialFailedToLoad();

        void onInterstitialClosed(boolean success);

        boolean isReady();

        /**
         * Needs a Context and the listener that will receive the manager's events, and must never
         * return null.
         */
        @NotNull
        SASInterstitialManager createManager(@NotNull Context context,
                                             @NotNull SmartInterstitialListener sasInterstitialManagerListener);

        /**
         * Static holder that forwards start to BasePresenter's shared implementation for this
         * presenter.
         */
        final class DefaultImpls {
            public static void start(@NotNull Presenter presenter) {
                BasePresenter.DefaultImpls.start(presenter);
            }
        }

    }

}

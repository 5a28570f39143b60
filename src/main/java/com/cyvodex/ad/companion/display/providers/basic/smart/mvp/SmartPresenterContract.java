/*
 * Declares the view and presenter pair for a Smart banner-style ad. The presenter takes possibly
 * null init and loading parameters and passes non-null ones to the view's load. It receives load
 * success, failure, errors and visibility changes, and reports named events for a placement.
 */
package com.cyvodex.ad.companion.display.providers.basic.smart.mvp;

import android.view.View;

import com.cyvodex.ad.BaseView;
import com.cyvodex.ad.companion.configuration.model.AdType;
import com.cyvodex.ad.companion.configuration.model.BannerType;
import com.cyvodex.ad.companion.display.providers.basic.smart.SmartInitParameters;
import com.cyvodex.ad.companion.display.providers.basic.smart.SmartLoadingParameters;
import com.cyvodex.ad.companion.util.mvp.BasePresenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SmartPresenterContract {

    interface SmartPresenterView extends BaseView<Presenter> {

        /**
         * Returns a boolean result and requires both parameter sets to be non-null.
         */
        boolean load(@NotNull SmartInitParameters initParameters, @NotNull SmartLoadingParameters loadingParameters);

        @Nullable
        View getAdView();

        void show();

        boolean isVisible();

        @NotNull
        BannerType getBannerType();
    }

    interface Presenter extends BasePresenter {

        @NotNull
        AdType getAdType();

        void load(@Nullable SmartInitParameters initParameters, @Nullable SmartLoadingParameters loadingParameters);

        void onAdLoaded();

        void onAdFailed();

        /**
         * The exception may be null, but a non-null reason string is always required.
         */
        void onError(@Nullable Exception e, @NotNull String reason);

        /**
         * The placement id may be null, and the immediately flag selects whether the event is
         * reported without delay.
         */
        void reportEvent(@Nullable String sasPlacementId, @NotNull String event, boolean immediately);

        void onVisibilityChanged(boolean visible);

        final class DefaultImpls {
            public static void start(@NotNull Presenter presenter) {
                BasePresenter.DefaultImpls.start(presenter);
            }
        }
    }

}

package com.cyvodex.ad;

import com.tallerio.application.ImagesActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Field injection of ImagesActivity's own field (ImagesActivity_MembersInjector); the fields of
 * its base come from ImagesActivityMembersInjector.
 */
@DaggerGenerated
public final class ImagesActivityInjections {
    private ImagesActivityInjections() {
    }

    @InjectedFieldSignature("com.tallerio.application.ImagesActivity.kochavaAnalytics")
    public static void injectKochavaAnalytics(ImagesActivity instance, OfferEventTracker kochavaAnalytics) {
        instance.kochavaAnalytics = kochavaAnalytics;
    }
}

/*
 * Static field setter used during member injection of StoreMapBottomSheet: it writes the
 * SharedPreferences straight into the fragment's field, so that field must be reachable from this
 * package and not private.
 */
package com.cyvodex.ad;

import android.content.SharedPreferences;
import com.tallerio.application.view.localization.storesmap.StoreMapBottomSheet;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Field injection of StoreMapBottomSheet (StoreMapBottomSheet_MembersInjector).
 */
@DaggerGenerated
public final class StoreMapBottomSheetInjections {
    private StoreMapBottomSheetInjections() {
    }

    /**
     * The signature string names the fragment field this method fills, which ties the method to
     * that field.
     */
    @InjectedFieldSignature("com.tallerio.application.view.localization.storesmap.StoreMapBottomSheet.sharedPreferences")
    public static void injectSharedPreferences(StoreMapBottomSheet instance, SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }
}

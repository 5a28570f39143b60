/*
 * Hilt entry point installed in the fragment component: calling injectStoreMapBottomSheet on that
 * component fills the fragment's injected fields, which must happen before the fragment reads
 * them.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.localization.storesmap.StoreMapBottomSheet;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for StoreMapBottomSheet; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = StoreMapBottomSheet.class)
public interface StoreMapBottomSheetComponent {
    void injectStoreMapBottomSheet(StoreMapBottomSheet storeMapBottomSheet);
}

/*
 * The fragment component implements this method, which fills the injected members of
 * MenuBottomSheet with bindings from fragment, activity and application scopes.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.menu.MenuBottomSheet;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for MenuBottomSheet; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = MenuBottomSheet.class)
public interface MenuBottomSheetInjector {
    void injectMenuBottomSheet(MenuBottomSheet menuBottomSheet);
}

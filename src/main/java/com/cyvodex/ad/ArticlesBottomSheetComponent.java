/*
 * Lets Hilt inject ArticlesBottomSheet. Because it is installed in FragmentComponent, the fragment
 * component implements injectArticlesBottomSheet, which fills the sheet's injected members when
 * called.
 */
package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.articles.ArticlesBottomSheet;

/**
 * Member injection for ArticlesBottomSheet, installed into the fragment component.
 */
@OriginatingElement(topLevelClass = ArticlesBottomSheet.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ArticlesBottomSheetComponent {
    void injectArticlesBottomSheet(ArticlesBottomSheet articlesBottomSheet);
}

/*
 * Empty marker class whose annotation registers the share-shopping-list fragment's injector entry
 * point with the fragment component for Hilt.
 */
package com.cyvodex.ad;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.tallerio.application.view.shoppinglist.share.ShareShoppingListFragment_GeneratedInjector"
)
public class ShareShoppingListFragmentHiltModule {
}

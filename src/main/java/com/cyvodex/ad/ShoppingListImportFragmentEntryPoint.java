/*
 * Carries Hilt aggregation metadata that links a generated fragment injector into the fragment
 * component; the class itself has no members.
 */
package com.cyvodex.ad;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
        components = "dagger.hilt.android.components.FragmentComponent",
        entryPoints = "com.tallerio.application.view.shoppinglist.importer.ShoppingListImportFragment_GeneratedInjector")
public class ShoppingListImportFragmentEntryPoint {
}

package com.cyvodex.ad;

/**
 * The annotation alone registers this Hilt entry point; the body stays empty.
 */
@AggregatedEntryPoints(
        components = "dagger.hilt.android.components.FragmentComponent",
        entryPoints = "com.tallerio.application.view.shoppinglist.importer.ShoppingListImportFragment_GeneratedInjector")
public class ShoppingListImportFragmentEntryPoint {
}

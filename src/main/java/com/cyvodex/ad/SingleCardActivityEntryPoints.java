package com.cyvodex.ad;

/**
 * Empty holder. Its annotation records the activity injector entry point for ActivityComponent.
 */
@AggregatedDependencies(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.tallerio.application.view.loyaltycard.singleCard.SingleCardActivity_GeneratedInjector"
)
public class SingleCardActivityEntryPoints {
}

/*
 * Empty holder whose annotation registers the activity's generated injector as an entry point of
 * Hilt's activity component.
 */
package com.cyvodex.ad;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.tallerio.application.view.loyaltycard.singleCard.SingleCardActivity_GeneratedInjector"
)
public class SingleCardActivityEntryPoints {
}

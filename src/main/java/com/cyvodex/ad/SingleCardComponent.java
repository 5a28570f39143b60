/*
 * A Hilt entry point installed in the activity component, which the built component implements.
 * Its one method sets the injected members of a SingleCardActivity from that component's bindings.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.loyaltycard.singleCard.SingleCardActivity;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for SingleCardActivity; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = SingleCardActivity.class)
public interface SingleCardComponent {
    /**
     * The activity passed in gets the members it declares for injection filled from this
     * component.
     */
    void injectSingleCardActivity(SingleCardActivity singleCardActivity);
}

/*
 * Hilt entry point, installed in the activity component, that lets CardSelectActivity receive its
 * injected members.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.loyaltycard.cardSelect.CardSelectActivity;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for CardSelectActivity; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = CardSelectActivity.class)
public interface CardSelectComponent {
    /**
     * Fills the given activity's injected fields from the activity component, so it has to run
     * before those fields are read.
     */
    void injectCardSelectActivity(CardSelectActivity cardSelectActivity);
}

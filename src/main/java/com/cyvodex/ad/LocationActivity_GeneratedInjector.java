/*
 * The activity component implements this method, which fills the injected members of
 * LocationActivity; bindings from the activity, activity-retained and application scopes are
 * therefore reachable.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.localization.LocationActivity;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for LocationActivity; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = LocationActivity.class)
public interface LocationActivity_GeneratedInjector {
    void injectLocationActivity(LocationActivity locationActivity);
}

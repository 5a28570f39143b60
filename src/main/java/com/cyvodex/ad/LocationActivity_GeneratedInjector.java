package com.cyvodex.ad;

import com.tallerio.application.view.localization.LocationActivity;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Declares member injection for LocationActivity; the generated component implements it.
 */
@DaggerModuleMarker
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = LocationActivity.class)
public interface LocationActivity_GeneratedInjector {
    void injectLocationActivity(LocationActivity locationActivity);
}

/*
 * Entry point installed in the activity component, declaring the one method through which a
 * PreferencesActivity instance gets its members injected.
 */
package com.cyvodex.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import com.tallerio.application.view.preferences.PreferencesActivity;

@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
@OriginatingElement(
    topLevelClass = PreferencesActivity.class
)
public interface PreferencesInjector {
    void injectPreferencesActivity(PreferencesActivity activity);

}

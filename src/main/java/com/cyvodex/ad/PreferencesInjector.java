package com.cyvodex.ad;

import com.tallerio.application.view.preferences.PreferencesActivity;

/**
 * Declares member injection for PreferencesActivity, tied by its annotations to HostComponent.
 */
@InstallTarget(HostComponent.class)
@DaggerModuleMarker
@OriginatingType(
    topLevelClass = PreferencesActivity.class
)
public interface PreferencesInjector {
    void inject(PreferencesActivity activity);

}

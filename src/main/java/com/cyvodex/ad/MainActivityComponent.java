package com.cyvodex.ad;

import com.tallerio.application.MainActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Member injection for MainActivity, installed into the activity component
 * (MainActivity_GeneratedInjector); Hilt_MainActivity calls it.
 */
@OriginatingElement(topLevelClass = MainActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MainActivityComponent {
    void injectMainActivity(MainActivity mainActivity);
}

package com.cyvodex.ad;

import com.tallerio.application.MyApp;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Member injection for MyApp, installed into the singleton component (MyApp_GeneratedInjector).
 */
@OriginatingElement(topLevelClass = MyApp.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface MyAppGeneratedInjector {
    void injectMyApp(MyApp myApp);
}

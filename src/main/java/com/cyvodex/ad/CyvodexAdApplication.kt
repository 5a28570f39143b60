package com.cyvodex.ad

import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder
import com.tallerio.application.MyApp

/**
 * Hilt base of MyApp, written by hand in place of the generated one. It builds the singleton
 * component (DaggerMyAppComponent) and injects MyApp before LeafletApplication.onCreate runs the
 * rest of the start-up, which reads the injected fields.
 */
abstract class CyvodexAdApplication : LeafletApplication(), GeneratedComponentManagerHolder {

    private var injected = false

    private val componentManager = ApplicationComponentManager(ComponentSupplier {
        DaggerMyAppComponent.builder()
            .applicationContextModule(ApplicationContextModule(this))
            .build()
    })

    final override fun componentManager(): ApplicationComponentManager = componentManager

    final override fun generatedComponent(): Any = componentManager().generatedComponent()

    override fun onCreate() {
        injectMembers()
        super.onCreate()
    }

    protected open fun injectMembers() {
        if (!injected) {
            injected = true
            (generatedComponent() as MyAppGeneratedInjector).injectMyApp(this as MyApp)
        }
    }

    /**
     * Starts the services that need the injected fields; subclasses add theirs and call super.
     */
    open fun configureServices() {
    }
}

/*
 * Sets up the application process in two stages: attachBaseContext records the resources and
 * installs MultiDex, then onCreate publishes the instance, starts the libraries, runs the injected
 * initializers and finally attaches the process lifecycle observer. WorkManager takes its
 * configuration from here, built around the injected Hilt worker factory. The companion exposes
 * the instance and resources statically for code without a Context.
 */
package com.cyvodex.ad

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import androidx.hilt.work.HiltWorkerFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import com.tallerio.application.AdBannerManager
import com.tallerio.application.ApplicationLifecycleObserver
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.modules.OfflineLeafletDownloader
import com.tallerio.application.modules.SettingsModule
import javax.inject.Inject

open class LeafletApplication : Application(), Configuration.Provider {
    /**
     * All injected fields are lateinit: reading one before injection throws
     * UninitializedPropertyAccessException, and onCreate reads appInitializers,
     * notificationsModule and applicationLifecycleObserver.
     */
    @Inject
    lateinit var appInitializers: AppInitializers

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var shoppingListRepository: ShoppingListRepository

    @Inject
    lateinit var notificationsModule: NotificationsModule

    @Inject
    lateinit var userPreferencesManager: UserPreferencesManager

    @Inject
    lateinit var applicationLifecycleObserver: ApplicationLifecycleObserver

    override fun onCreate() {
        // Assigned before super.onCreate so anything run during it can already read instance.
        instance = this
        super.onCreate()
        appResources = resources
        initLibraries()
        // Runs after initLibraries, so these initializers start with Firebase, SettingsModule and
        // the other singletons already set up.
        appInitializers.initialize(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(applicationLifecycleObserver)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // The DI graph is built and injected before onCreate reaches its own assignment below.
        appResources = base.resources
        // Installed after super.attachBaseContext, since MultiDex needs the attached base context
        // to load the secondary dex files.
        MultiDex.install(this)
    }

    /**
     * Workers are created through the Hilt factory; reading this before workerFactory is injected
     * throws.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    private fun initLibraries() {

        FirebaseApp.initializeApp(this)
        // Disk persistence must be switched on before any other use of the database instance,
        // hence right after FirebaseApp.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true)

        SettingsModule.getInstance().init(
            getSharedPreferences(
                "moja_gazetka_settings",
                Context.MODE_PRIVATE
            ),
            PreferenceManager.getDefaultSharedPreferences(this)
        )

        LeafletOpenedEvent.getInstance().init(
            getSharedPreferences(
                "mojagazetka_openedTallerio",
                Context.MODE_PRIVATE
            )
        )
        OfflineLeafletDownloader.getInstance().init(this)
        AppAnalytics.init(this)
        AppAnalytics.trackAppLaunch()
        notificationsModule.initialize()

        SettingsModule.getInstance().runAfterFetch { sendRemoteConfigFinishedBroadcast() }

        AdBannerManager.initialize(this)
    }

    // Tells listeners that the remote config fetch has completed.
    protected open fun sendRemoteConfigFinishedBroadcast() {
        val intent = Intent()
        intent.action = "com.tallerio.application.FETCHING_REMOTE_CONFIG_FINISHED_BROADCAST"
        sendBroadcast(intent)
    }

    companion object {
        @JvmStatic
        lateinit var instance: LeafletApplication
            private set

        /**
         * Written first in attachBaseContext from the base context and again in onCreate; reading
         * it before attachBaseContext throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var appResources: Resources
            private set

        /**
         * The app's resources; throws before onCreate has set them.
         */
        @JvmStatic
        fun requireResources(): Resources = appResources
    }
}

package com.cyvodex.ad

import android.app.Application
import com.tallerio.application.modules.SettingsModule
import kotlin.random.Random

/**
 * Per-install settings: the 1..20 draw push messages are filtered by (MessagingService), and on
 * the first run the onboarding flag.
 */
class ConfigInitializer(
    private val settingsModule: SettingsModule,
    private val userPreferencesManager: UserPreferencesManager
) : AppInitializer {
    override fun initialize(application: Application) {
        if (settingsModule.random1To20 == -1) {
            settingsModule.setRandom1To20(Random.nextInt(1, 21))
        }
        if (settingsModule.isFirstRun) {
            userPreferencesManager.setShouldShowOnboarding(true)
            settingsModule.setFirstRun(false)
        }
    }
}

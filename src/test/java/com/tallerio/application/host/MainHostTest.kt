/*
 * Launches MainActivity under Robolectric through AppHarness and checks what it does on start. On
 * a first run it starts onboarding for a result, then requests notification permission and needs
 * two back presses to finish. Each deep link URL, and each launcher shortcut intent read from the
 * shortcuts XML resource, is launched in a fresh MainActivity. Each is resolved either to the
 * class of the activity it started or to the id of the navigation destination it shows. The link
 * tests add a favourite store first, which their comments tie to skipping onboarding.
 */
package com.tallerio.application.host

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.xmlpull.v1.XmlPullParser
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cyvodex.ad.FavouritesModule
import com.tallerio.application.AppHarness
import com.tallerio.application.ImagesActivity
import com.tallerio.application.MainActivity
import com.tallerio.application.R
import com.tallerio.application.view.calendar.CalendarActivity
import com.tallerio.application.view.localization.LocationActivity
import com.tallerio.application.view.onboargind.OnboardingHostActivity
import com.tallerio.application.view.preferences.PreferencesActivity
import com.tallerio.application.view.recipe.host.RecipeHostActivity
import com.tallerio.application.view.shoppinglist.dashboard.ShoppingListDashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The main host's rules, and deep links and launcher shortcuts, from MainActivity as Android starts it. */
@RunWith(AndroidJUnit4::class)
class MainHostTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    @Test
    fun firstRunShowsOnboardingThenAsksForNotificationsAndLeavesOnSecondBack() {
        AppHarness.launch<MainActivity>(AppHarness.mainIntent()).use { scenario ->
            scenario.onActivity { activity ->
                val onboarding = shadowOf(activity).nextStartedActivityForResult.intent
                assertEquals(OnboardingHostActivity::class.java.name, onboarding.component?.className)
                // RESULT_OK lets MainActivity continue past onboarding; settle(1000) then gives it
                // time to request the permission.
                shadowOf(activity).receiveResult(onboarding, Activity.RESULT_OK, null)
            }
            AppHarness.settle(1000)
            scenario.onActivity { activity ->
                assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(activity).lastRequestedPermission.requestedPermissions)
                // The first back press shows the toast and keeps the activity; the second, made
                // right after, finishes it.
                activity.onBackPressedDispatcher.onBackPressed()
                assertEquals("Press back again to leave Tallerio", ShadowToast.getTextOfLatestToast())
                assertFalse(activity.isFinishing)
                activity.onBackPressedDispatcher.onBackPressed()
                assertTrue(activity.isFinishing)
            }
        }
    }

    @Test
    fun deepLinksAndShortcutsOpenTheirScreens() {
        FavouritesModule.instance.addFavouriteIfAbsent("freshmart") // no onboarding gate
        // Keys are URLs or shortcut actions. Values are activity class names or, for screens
        // inside the navigation host, destination ids turned into text, so both kinds compare as
        // strings.
        val screens = mapOf(
            "https://tallerio.example/calendar" to CalendarActivity::class.java.name,
            "https://tallerio.example/settings" to PreferencesActivity::class.java.name,
            "https://tallerio.example/location" to LocationActivity::class.java.name,
            "https://tallerio.example/recipes" to RecipeHostActivity::class.java.name,
            "https://tallerio.example/gazetka/L100" to ImagesActivity::class.java.name,
            "https://tallerio.example/loyalty" to "${R.id.loyalty_cards_fragment}",
            "https://tallerio.example/search" to "${R.id.search_fragment}",
            "https://tallerio.example/store/fm" to "${R.id.store_fragment}",
            "shortcut.calendar" to CalendarActivity::class.java.name,
            "shortcut.shopping_list" to ShoppingListDashboardActivity::class.java.name,
            "shortcut.loyalty_cards" to "${R.id.loyalty_cards_fragment}",
        )
        val shortcuts = launcherShortcuts()
        val reached = screens.keys.associateWith { link ->
            val intent = shortcuts[link] ?: AppHarness.mainIntent(link)
            var screen: String? = null
            AppHarness.launch<MainActivity>(intent).use { scenario ->
                for (wait in 1..20) { // the link is handled once the start's background work is done
                    scenario.onActivity { activity ->
                        val nav = (activity.supportFragmentManager.findFragmentById(R.id.V6) as NavHostFragment).navController
                        // A started activity takes precedence over the current destination of the
                        // nav host held in container V6.
                        screen = shadowOf(activity).nextStartedActivity?.component?.className ?: "${nav.currentDestination?.id}"
                    }
                    if (screen != "${R.id.leaflets_fragment}") break
                    AppHarness.settle(500)
                }
            }
            screen
        }
        // Comparing whole maps reports every link that reached the wrong screen in a single
        // failure message.
        assertEquals(screens, reached)
    }

    @Test
    fun storeLinkShowsThatStoresLeafletsOnly() {
        FavouritesModule.instance.addFavouriteIfAbsent("freshmart") // no onboarding gate
        AppHarness.launch<MainActivity>(AppHarness.mainIntent("https://tallerio.example/store/bb")).use { scenario ->
            var texts = emptyList<String>()
            for (wait in 1..20) { // the link is handled once the start's background work is done
                scenario.onActivity { activity ->
                    val host = activity.supportFragmentManager.findFragmentById(R.id.V6) as NavHostFragment
                    // Texts are read only once the store destination is current, from the list of
                    // the primary navigation fragment.
                    if (host.navController.currentDestination?.id == R.id.store_fragment) texts = AppHarness.texts(
                        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(R.id.tallerioListRecycler)
                    ).map { it.lowercase() }
                }
                // Stops as soon as budgetbox shows, after at most 20 checks.
                if ("budgetbox" in texts) break
                AppHarness.settle(500)
            }
            // Only the linked store's leaflets may show: budgetbox does, and freshmart,
            // greencorner and cornerbakery must not.
            assertTrue(texts.toString(), "budgetbox" in texts && texts.none { it in listOf("freshmart", "greencorner", "cornerbakery") })
        }
    }

    /** The intents of res/xml/h_shortcuts.xml by action, as the launcher builds them. */
    private fun launcherShortcuts(): Map<String, Intent> {
        // getXml returns a pull parser over the compiled resource, and attributes are read in the
        // android namespace below.
        val xml = ApplicationProvider.getApplicationContext<Context>().resources.getXml(R.xml.h_shortcuts)
        val android = "http://schemas.android.com/apk/res/android"
        // The sequence is lazy, so filter and map run on each event before the next next() call;
        // the parser is therefore still on the intent tag when its attributes are read, and the
        // sequence stops at END_DOCUMENT.
        return generateSequence { xml.next().takeIf { it != XmlPullParser.END_DOCUMENT } }
            .filter { it == XmlPullParser.START_TAG && xml.name == "intent" }
            .map { Intent(xml.getAttributeValue(android, "action"))
                .setClassName(xml.getAttributeValue(android, "targetPackage"), xml.getAttributeValue(android, "targetClass")) }
            .associateBy { it.action!! }
    }
}

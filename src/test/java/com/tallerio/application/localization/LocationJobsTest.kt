/*
 * Robolectric tests that drive the app's location features through its real screens: a place
 * picked in the Places autocomplete and then removed, the image viewer's closest-stores panel with
 * and without a location, a denied location permission, and picking favourites in onboarding. No
 * screen starts another by itself here. A helper reads the intent an activity recorded through
 * shadowOf, launches it, and passes any result back with receiveResult, calling AppHarness.settle
 * after each tap. Tests share the harness server, started once per class, and the stored location.
 * The closest-stores tests therefore set or clear it themselves before opening the panel.
 */
package com.tallerio.application.localization

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cyvodex.ad.LocationPromptBinding
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.tallerio.application.AppHarness
import com.tallerio.application.ImagesActivity
import com.tallerio.application.MainActivity
import com.tallerio.application.R
import com.tallerio.application.view.localization.LocationActivity
import com.tallerio.application.view.localization.SetLocationFragment
import com.tallerio.application.view.localization.closests.ClosestStoresFragment
import com.tallerio.application.view.localization.storesmap.StoreMapBottomSheet
import com.tallerio.application.view.onboargind.OnboardingHostActivity
import com.tallerio.application.viewer.launchPastOnboarding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Closest stores (the viewer's nearby-stores panel) and a store's card, set/remove the location, onboarding's
 * favourite stores.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1600dp")
class LocationJobsTest {
    companion object {
        /**
         * Runs once before any test, so the property is set before the first activity context is
         * created.
         */
        @BeforeClass @JvmStatic
        fun startServer() {
            // The viewer's banner reads activity.display, which Robolectric gives only to activity contexts.
            System.setProperty("robolectric.createActivityContexts", "true")
            // The server is started once for the whole class and is not stopped in this class.
            AppHarness.startServer()
        }

        /**
         * Clears the property so later test classes in the same JVM get the default contexts
         * again.
         */
        @AfterClass @JvmStatic
        fun plainContexts() { System.clearProperty("robolectric.createActivityContexts") }
    }

    /**
     * Walks the tree depth first and collects every view of the given type, including the root
     * itself, parents before children. Example: a FrameLayout holding an EditText and a
     * LinearLayout with a ListView gives [EditText] for EditText. Callers use single(), so a
     * picker with no match or with two matches fails there.
     */
    private fun <T : View> views(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it), type) } } ?: emptyList())

    /** In the location screen: taps the field, types [query] in the Places picker, picks the first row. */
    private fun pickPlace(activity: LocationActivity, query: String): LocationPromptBinding {
        // single() makes the test fail unless exactly one SetLocationFragment is attached.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SetLocationFragment>().single()
        val binding = LocationPromptBinding.bind(fragment.requireView())
        binding.locationText.performClick()
        // Robolectric only records the picker launch. This pops the recorded intent, which must be
        // reused in receiveResult so the result matches the request.
        val request = shadowOf(activity).nextStartedActivityForResult
        // The picker is built by hand from the recorded intent; setup() takes it through create,
        // start and resume.
        val picker = Robolectric.buildActivity(AutocompleteActivity::class.java, request.intent).setup().get()
        // The picker is given time to settle before its text field and results list are looked up.
        AppHarness.settle(1500)
        views(picker.window.decorView, EditText::class.java).single().setText(query)
        // Clicking the first row makes the picker set its result code and intent.
        shadowOf(views(picker.window.decorView, ListView::class.java).single()).performItemClick(0)
        // The location activity receives the picker's own result as though the picker had returned
        // to it.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        AppHarness.settle(1500)
        // The binding was made before the round trip, so callers read the field after it has been
        // updated.
        return binding
    }

    /** freshmart's leaflet opened by its link, the viewer's nearby-stores button tapped: [check] gets the panel's closest stores. */
    private fun inClosestStores(check: (ImagesActivity, ClosestStoresFragment) -> Unit) {
        var viewer: Intent? = null
        // The main activity is used only to find the viewer intent it starts; it is closed before
        // the viewer is launched.
        launchPastOnboarding("https://tallerio.example/gazetka/L100").use { s ->
            s.onActivity { main ->
                viewer = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == ImagesActivity::class.java.name }
            }
        }
        // The viewer is launched separately from the captured intent, because the started activity
        // is only recorded.
        AppHarness.launch<ImagesActivity>(viewer!!).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<View>(R.id.images_nearby_stores_button).performClick()
                // This is the longest wait in the class, given before the panel's fragments are
                // inspected.
                AppHarness.settle(3000)
                // The container is cast to NavHostFragment; ClosestStoresFragment is looked for
                // among its child fragments, not the activity's own.
                val panel = activity.supportFragmentManager.findFragmentById(R.id.m7) as NavHostFragment
                check(activity, panel.childFragmentManager.fragments.filterIsInstance<ClosestStoresFragment>().single())
            }
        }
    }

    /**
     * The !! fails the test if the menu row started nothing.
     */
    private fun locationIntent() = AppHarness.startedFromMenu(R.string.U5)!!

    /**
     * MainActivity from the launcher, its Close to me tab: [check] runs on it, then its location bar's Change button
     * opens the location screen, whose intent is returned.
     */
    private fun locationFromCloseToMe(check: (FragmentActivity) -> Unit = {}): Intent {
        var started: Intent? = null
        AppHarness.launch<FragmentActivity>(AppHarness.mainIntent()).use { scenario ->
            scenario.onActivity { main ->
                main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs).getTabAt(2)!!.select()
                AppHarness.settle()
                // check runs before the Change tap, while the tab's list is still shown.
                check(main)
                main.findViewById<View>(R.id.change_button).performClick()
                AppHarness.settle(1000)
                // Recorded intents are popped until one targets LocationActivity. first() throws
                // if the queue runs out first.
                started = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == LocationActivity::class.java.name }
            }
        }
        // The scenario is already closed, so the caller launches the location screen itself.
        return started!!
    }

    /**
     * This short screen overrides the class's tall qualifiers, so the last-row check below runs
     * where the bottom bar can cover rows.
     */
    @Test @Config(qualifiers = "w320dp-h470dp")
    fun typedPlaceIsSetThenRemoved() {
        AppHarness.launch<LocationActivity>(locationFromCloseToMe()).use { scenario ->
            scenario.onActivity { activity ->
                val binding = pickPlace(activity, "Marszałkowska")
                assertTrue(binding.locationText.text.toString(), binding.locationText.text.toString().contains("Marszałkowska 104"))
            }
        }
        // The Close to me tab lists the leaflets near it, its last row shown down to its end or to the bottom bar.
        val again = locationFromCloseToMe { main ->
            val list = main.findViewById<ViewGroup>(R.id.tallerio_list_recycler)
            // The last laid-out child is the lowest row on screen.
            val row = list.getChildAt(list.childCount - 1)
            // getLocationInWindow fills [x, y]; index 1 is the top.
            val rowTop = IntArray(2).also(row::getLocationInWindow)[1]
            val barTop = IntArray(2).also(main.findViewById<View>(R.id.bottom_navigation)::getLocationInWindow)[1]
            val shown = android.graphics.Rect().also { row.getGlobalVisibleRect(it) }
            // The visible part must reach whichever comes first, the row's end or the bar's top.
            // Example: row top 400, height 100, bar top 450 means it must reach 450. With the bar
            // at 600 it must reach 500.
            assertTrue("$shown", list.childCount >= 2 && shown.bottom >= minOf(rowTop + row.height, barTop))
        }
        // This intent comes from the second pass through the tab, so the screen opens with the
        // address already set.
        AppHarness.launch<LocationActivity>(again).use { scenario ->
            scenario.onActivity { activity ->
                val binding = LocationPromptBinding.bind(activity.supportFragmentManager.fragments.filterIsInstance<SetLocationFragment>().single().requireView())
                // The set address has an end icon on the screen, whose tap removes it.
                binding.locationInputLayout.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).apply { assertTrue(isShown && width > 0) }.performClick()
                AppHarness.settle(1500)
                // An empty field confirms the address was removed, not just hidden.
                assertEquals("", binding.locationText.text.toString())
            }
        }
    }

    @Test
    fun closestStoresListNearestFirstAndOpenStoreCard() {
        // The location is set first, because the panel lists stores by distance from it.
        AppHarness.launch<LocationActivity>(locationIntent()).use { scenario ->
            scenario.onActivity { pickPlace(it, "Marszałkowska") }
        }
        inClosestStores { _, fragment ->
            val texts = AppHarness.texts(fragment.requireView())
            val first = texts.indexOfFirst { it.startsWith("Marszałkowska 104") }
            // The first street must be present and come before the second. If the second is
            // missing, indexOfFirst gives -1 and first < -1 fails.
            assertTrue(texts.toString(), first >= 0 && first < texts.indexOfFirst { it.startsWith("Puławska 12") })
            // Only freshmart's stores: budgetbox's Andersa 20 is as near.
            assertTrue(texts.toString(), texts.none { it.startsWith("Andersa 20") })
            // rv_data is the panel's list; a tap on its first row should open a store card.
            val recycler = fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_data)
            recycler.getChildAt(0).performClick()
            AppHarness.settle(1500)
            // The card opens; it fills its views only once its Google map is ready, which needs Play services
            // (not under Robolectric).
            assertEquals(1, fragment.childFragmentManager.fragments.filterIsInstance<StoreMapBottomSheet>().size)
        }
    }

    @Test
    fun withoutLocationClosestStoresOfferLocationScreen() {
        // The app's database outlives a test's app here (a static instance): remove any location as the user does.
        AppHarness.launch<LocationActivity>(locationIntent()).use { scenario ->
            scenario.onActivity { activity ->
                val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SetLocationFragment>().single()
                // Removing the location first makes the panel's result independent of test order.
                LocationPromptBinding.bind(fragment.requireView()).locationInputLayout
                    .findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
                AppHarness.settle(1000)
            }
        }
        inClosestStores { activity, fragment ->
            val view = fragment.requireView()
            // With no location the panel shows its set-location prompt instead of stores.
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.set_localization_prompt).visibility)
            // Earlier recorded launches are dropped, so the next started activity is the one from
            // the tap.
            shadowOf(activity).clearNextStartedActivities()
            view.findViewById<View>(R.id.btn_allow).performClick()
            AppHarness.settle(500)
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(LocationActivity::class.java.name, next.component!!.className)
            // The default of false makes a missing extra fail the assertion.
            assertTrue(next.getBooleanExtra("CLOSE_ON_LOCATION_CHANGE_KEY", false))
        }
    }

    @Test
    fun deviceLocationDeniedOffersAppSettings() {
        AppHarness.launch<LocationActivity>(locationIntent()).use { scenario ->
            scenario.onActivity { activity ->
                val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SetLocationFragment>().single()
                // The tap requests the location permission; Robolectric records the request
                // instead of prompting.
                LocationPromptBinding.bind(fragment.requireView()).buttonSetLocationAutomatically.performClick()
                val request = shadowOf(activity).lastRequestedPermission
                // Every requested permission is denied, with an array sized to match, using the
                // recorded request code.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
                AppHarness.settle(500)
                // The cast fails unless the latest dialog is an appcompat AlertDialog.
                val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
                // The dialog's texts must include the h4 string.
                assertTrue(AppHarness.texts(dialog.window!!.decorView).contains(activity.getString(R.string.h4)))
                shadowOf(activity).clearNextStartedActivities()
                // The positive button must open the system settings page for this app.
                dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
                AppHarness.settle(300)
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
            }
        }
    }

    @Test
    fun firstStartOnboardingSavesPickedFavourite() {
        var onboarding: Intent? = null
        // On first start MainActivity starts onboarding for a result; only that recorded intent is
        // taken.
        AppHarness.launch<MainActivity>(AppHarness.mainIntent()).use { scenario ->
            scenario.onActivity { onboarding = shadowOf(it).nextStartedActivityForResult.intent }
        }
        assertEquals(OnboardingHostActivity::class.java.name, onboarding!!.component!!.className)
        // It is launched as a plain Activity, since only its window is used.
        AppHarness.launch<Activity>(onboarding!!).use { scenario ->
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                assertTrue(AppHarness.texts(root).toString(), AppHarness.texts(root).containsAll(listOf("freshmart", "budgetbox")))
                val grid = root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
                // Only cells currently laid out are checked, not every adapter item.
                for (cell in (0 until grid.childCount).map(grid::getChildAt)) { // each name on one line, its tick in the cell
                    val name = cell.findViewById<android.widget.TextView>(R.id.storeName)
                    // The tick's right edge is relative to the cell, so it must not exceed the
                    // cell's width.
                    assertTrue(name.text.toString(), name.lineCount == 1 && cell.findViewById<View>(R.id.favouriteCheckbox).right <= cell.width)
                }
                // findViewHolderForAdapterPosition is null if the last store is not laid out; the
                // class's tall qualifiers give room for it.
                grid.findViewHolderForAdapterPosition(grid.adapter!!.itemCount - 1)!!.itemView.performClick() // the grid's last store
                AppHarness.settle(1000)
                root.findViewById<View>(R.id.save_changes).performClick()
                AppHarness.settle(1500)
                // Saving must finish onboarding with RESULT_OK.
                assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
                assertTrue(activity.isFinishing)
            }
        }
    }
}

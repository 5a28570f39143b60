/*
 * Exercises the leaflet viewer, ImagesActivity, reached through links that MainActivity handles.
 * launchPastOnboarding and viewerOf both start MainActivity with a link, answer the onboarding
 * screen with RESULT_OK, and then take the intents MainActivity started next; the tests launch
 * those intents in scenarios of their own. The tests then check layout, bottom sheets, share links
 * and the shopping-list items the viewer writes, reading those items back from the local database
 * through storedItem. The companion turns on Robolectric's activity contexts for this class and
 * clears the property afterwards.
 */
package com.tallerio.application.viewer

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.tallerio.application.AppHarness
import com.tallerio.application.ImagesActivity
import com.tallerio.application.R
import com.tallerio.application.view.onboargind.OnboardingHostActivity
import com.tallerio.application.view.tallerio.share.LeafletNotFoundActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Launches MainActivity with [link], finishing the first run's onboarding as the user does (RESULT_OK). */
internal fun launchPastOnboarding(link: String?): androidx.test.core.app.ActivityScenario<Activity> =
    AppHarness.launch<Activity>(AppHarness.mainIntent(link)).also { s ->
        s.onActivity { main ->
            val onboarding = shadowOf(main).nextStartedActivity!!
            // The first started activity must be onboarding, so a first start is assumed here and
            // the assertion fails otherwise.
            assertEquals(OnboardingHostActivity::class.java.name, onboarding.component!!.className)
            // Feeding RESULT_OK back to MainActivity plays the user finishing onboarding, which
            // lets it go on with the link.
            shadowOf(main).receiveResult(onboarding, Activity.RESULT_OK, null)
        }
        // Settling lets MainActivity start whatever the link opens before the caller reads the
        // started intents.
        AppHarness.settle()
    }

/** The leaflet viewer opened from a leaflet link, and a link to a leaflet that does not exist. */
@RunWith(AndroidJUnit4::class)
class LeafletViewerTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            // The viewer's banner reads activity.display, which Robolectric gives only to activity contexts.
            System.setProperty("robolectric.createActivityContexts", "true")
            // The property is set before the server starts and before any activity of this class
            // launches.
            AppHarness.startServer()
        }

        @AfterClass @JvmStatic
        fun plainContexts() { System.clearProperty("robolectric.createActivityContexts") }
    }

    @Test
    fun leafletLinkOpensViewerWithPagesAndArticles() {
        var viewer: Intent? = null
        var pageWidth = 0
        // The scenario closes once the viewer intent is captured; generateSequence drains every
        // started intent until null, and single demands that exactly one is the viewer.
        launchPastOnboarding("https://tallerio.example/gazetka/L100").use { s ->
            s.onActivity { main ->
                viewer = generateSequence { shadowOf(main).nextStartedActivity }.single { it.component?.className == ImagesActivity::class.java.name }
            }
        }
        AppHarness.launch<ImagesActivity>(viewer!!).use { scenario ->
            scenario.onActivity { activity ->
                val pager = activity.findViewById<ViewPager2>(R.id.images_pager)
                // At least four pages and a laid-out pager are expected from the stub leaflet.
                assertTrue(pager.adapter!!.itemCount >= 4 && pager.height > 0)
                // The width is kept for the final check on the stored article's size.
                pageWidth = pager.width
                // The bar's title reads on one line, and its three actions lie on the screen.
                val title = activity.findViewById<android.widget.TextView>(R.id.images_page_title)
                assertTrue(title.width > 0 && title.lineCount == 1)
                // "Choose page" beside the page number is drawn in an opaque colour.
                val text = title.text as android.text.Spanned
                // The span starting after position 0 covers the text after the page number; single
                // fails unless exactly one such span exists.
                val second = text.getSpans(0, text.length, android.text.style.ForegroundColorSpan::class.java).single { text.getSpanStart(it) > 0 }
                // An alpha of 255 means fully opaque.
                assertEquals(255, android.graphics.Color.alpha(second.foregroundColor))
                val actions = listOf(R.id.images_articles_button, R.id.images_nearby_stores_button, R.id.images_options_button)
                // Each action must be shown, have a width and end within the pager's width, so
                // none is pushed off the right edge.
                assertTrue(actions.map { activity.findViewById<android.view.View>(it) }.all { it.isShown && it.width > 0 && it.right <= pager.width })
                assertTrue(activity.findViewById<android.view.View>(R.id.images_shopping_list_fab).width > 0)
                activity.findViewById<android.view.View>(R.id.images_articles_button).performClick()
            }
            AppHarness.settle()
            scenario.onActivity { activity ->
                val sheet = activity.supportFragmentManager.findFragmentByTag("articles_bottom_sheet") as DialogFragment
                // The sheet's texts are read from its dialog's own window, since a dialog is not
                // drawn in the activity's window.
                val texts = AppHarness.texts(sheet.dialog!!.window!!.decorView)
                assertTrue(texts.toString(), texts.any { it.startsWith("Mleko 2% 1 l") })
                // The row is picked by the article's text and its article_button is clicked; the
                // end of the test reads the stored article back.
                val list = sheet.dialog!!.findViewById<android.view.ViewGroup>(R.id.articles_list)
                (0 until list.childCount).map { list.getChildAt(it) }.first { AppHarness.texts(it).any { t -> t.startsWith("Mleko 2% 1 l") } }
                    .findViewById<android.view.View>(R.id.article_button).performClick()
                // Settling before dismissing lets the click's work run while the sheet still
                // exists.
                AppHarness.settle()
                sheet.dismiss()
                // The title click opens the page selector that the next block checks.
                activity.findViewById<android.view.View>(R.id.images_page_title).performClick()
                // freshmart (fm) is in the store locations dictionary: its nearby-stores button shows.
                assertTrue(activity.findViewById<android.view.View>(R.id.images_nearby_stores_button).isShown)
                activity.findViewById<android.view.View>(R.id.images_nearby_stores_button).performClick()
            }
            AppHarness.settle()
            scenario.onActivity { activity ->
                // The page selector's first page number lies inside the window.
                val selector = activity.supportFragmentManager.findFragmentByTag("PAGE_SELECTOR_BOTTOM_SHEET_TAG") as DialogFragment
                val number = selector.dialog!!.findViewById<android.view.View>(R.id.page_selector_page_number)
                // getLocationOnScreen fills [x, y]; the number's bottom, y plus its height, must
                // not pass the height of the dialog's window.
                val at = IntArray(2).also(number::getLocationOnScreen)
                assertTrue("${at[1]}", number.isShown && number.height > 0 && at[1] + number.height <= selector.dialog!!.window!!.decorView.height)
                val panel = activity.findViewById<android.view.View>(R.id.images_nearby_stores_container)
                // The panel's background must report OPAQUE, so the leaflet is not seen through
                // it.
                assertTrue(panel.isShown && panel.background.opacity == android.graphics.PixelFormat.OPAQUE)
                // The last page recommends other leaflets; a tap on one opens it.
                activity.findViewById<ViewPager2>(R.id.images_pager).apply { setCurrentItem(adapter!!.itemCount - 1, false) }
            }
            AppHarness.settle()
            scenario.onActivity { activity ->
                val page = activity.window.decorView.findViewWithTag<android.view.ViewGroup>("RECOMMENDATION_VIEW")
                // The page tagged RECOMMENDATION_VIEW is looked up in the whole window, and its
                // view M5 is clicked.
                page.findViewById<android.view.View>(R.id.M5).performClick()
                // The queue is drained to its last intent, the one the tap started; its leaflet
                // extra must differ from the open leaflet.
                val next = generateSequence { shadowOf(activity).nextStartedActivity }.last()
                @Suppress("DEPRECATION")
                assertTrue("$next", (next.extras!!.get("leaflet") as com.tallerio.application.models.Leaflet).id != "L100")
            }
        }
        // The article is stored with the shown page's width and height in their own places (the page fills the width).
        val article = storedItem { it.articleId != null }
        // The stored width must equal the pager's width, and a stored height equal to the width
        // fails the check.
        assertTrue("$article", article.bitmapWidth == pageWidth && article.bitmapHeight != pageWidth)
    }

    /** The link's leaflet is not in the catalog: MainActivity opens the not-found screen, whose button closes it. */
    @Test
    fun unknownLeafletLinkOpensNotFoundScreen() {
        var notFound: Intent? = null
        // The unknown leaflet id makes MainActivity start the not-found screen as its next
        // activity after onboarding.
        launchPastOnboarding("https://tallerio.example/gazetka/L999").use { s ->
            s.onActivity { main -> notFound = shadowOf(main).nextStartedActivity }
        }
        assertEquals(LeafletNotFoundActivity::class.java.name, notFound!!.component!!.className)
        // The screen is launched on its own so its button can be pressed; finishing is checked
        // right after the click.
        AppHarness.launch<LeafletNotFoundActivity>(notFound!!).use { s ->
            s.onActivity { activity ->
                activity.findViewById<android.view.View>(R.id.button_continue).performClick()
                assertTrue(activity.isFinishing)
            }
        }
    }

    /** The viewer's add-to-list button stores items at the centre of the page, with the page's size, twice on one page. */
    @Test
    fun addToListButtonStoresPageCentre() {
        // Two items are added in turn on the same page, each through the fab, the name field and
        // the add button.
        AppHarness.launch<ImagesActivity>(viewerOf("https://tallerio.example/gazetka/L100")).use { scenario ->
            for (name in listOf("Jabłka", "Gruszki")) {
                scenario.onActivity { it.findViewById<android.view.View>(R.id.images_shopping_list_fab).apply { assertTrue(isShown) }.performClick() }
                AppHarness.settle()
                scenario.onActivity { activity ->
                    activity.findViewById<android.widget.EditText>(R.id.shopping_list_input_name).setText(name)
                    activity.findViewById<android.view.View>(R.id.shopping_list_input_add).performClick()
                }
                // Settling after each add lets it be stored before the next fab click.
                AppHarness.settle()
            }
        }
        // The first item is checked only by name; the second is checked for size, position and
        // ids.
        assertEquals("Jabłka", storedItem { it.name == "Jabłka" }.name)
        val item = storedItem { it.name == "Gruszki" }
        assertTrue("$item", item.bitmapWidth > 2 && item.bitmapHeight > 2)
        // x and y must be the page centre, half the stored size by integer division: a 1000 by
        // 1401 page gives 500 and 700.
        assertEquals(listOf(item.bitmapWidth / 2, item.bitmapHeight / 2), listOf(item.x, item.y))
        // The item names its leaflet and the leaflet's store (L100 of freshmart, fm) by their ids.
        assertEquals(listOf("L100", "fm"), listOf(item.leafletId, item.storeId))
    }

    /** The last item of the active shopping list that [which] picks, read from the database. */
    private fun storedItem(which: (com.cyvodex.ad.LeafletSelectionEntity) -> Boolean) = java.util.concurrent.Executors.newSingleThreadExecutor().submit<com.cyvodex.ad.LeafletSelectionEntity> {
        // List id 0 is taken as the active list; last(which) returns the latest matching item and
        // throws NoSuchElementException if none matches, while get waits for the executor's query.
        com.tallerio.application.database.LeafletDatabase.getInstance(androidx.test.core.app.ApplicationProvider.getApplicationContext()).leafletSelectionDao.getItemsOfList(0).last(which)
    }.get()

    /** The link the share sheet copies, after a rotation too, opens the same leaflet again. */
    @Test
    fun copiedShareLinkOpensTheLeaflet() {
        AppHarness.launch<ImagesActivity>(viewerOf("https://tallerio.example/gazetka/L101")).use { scenario ->
            scenario.onActivity { it.findViewById<android.view.View>(R.id.images_options_button).performClick() }
            AppHarness.settle(500)
            scenario.onActivity { activity ->
                // The options popup is a window of its own: its list's share row.
                val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
                val windows = org.robolectric.util.ReflectionHelpers.getField<List<android.view.View>>(global, "mViews")
                // The last window holding a ListView is taken as the newest popup, the options
                // menu just opened.
                val list = windows.mapNotNull { it.findViewById<android.widget.ListView>(android.R.id.list) ?: lists(it).firstOrNull() }.last()
                val share = activity.getString(R.string.share_fragment_share_header)
                // The adapter's items are MenuItems; the share row is matched by title and must
                // occur exactly once.
                val position = (0 until list.adapter.count).single { (list.adapter.getItem(it) as android.view.MenuItem).title.toString() == share }
                list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
            }
            AppHarness.settle(500)
            scenario.onActivity { activity ->
                val sheet = activity.supportFragmentManager.findFragmentByTag("share_fragment") as DialogFragment
                val texts = AppHarness.texts(sheet.requireView())
                // Both button titles must show before the rotation.
                assertTrue(texts.toString(), texts.containsAll(listOf(R.string.share_fragment_share_button_title, R.string.share_fragement_copy_button_title).map(activity::getString)))
            }
            // recreate rebuilds the activity; the sheet is then found again by tag, so it must
            // have been restored with its view.
            scenario.recreate()
            AppHarness.settle(500)
            scenario.onActivity { activity ->
                val sheet = activity.supportFragmentManager.findFragmentByTag("share_fragment") as DialogFragment
                sheet.requireView().findViewById<android.view.View>(R.id.copy_button).performClick()
            }
            AppHarness.settle(500)
        }
        val clipboard = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
            .getSystemService(android.content.ClipboardManager::class.java)
        // The copied link is read from the clipboard's first item and passed through MainActivity
        // again, which must open the same leaflet.
        val link = clipboard.primaryClip!!.getItemAt(0).text.toString()
        val viewer = viewerOf(link)
        @Suppress("DEPRECATION")
        assertEquals("L101", (viewer.extras!!.get("leaflet") as com.tallerio.application.models.Leaflet).id)
    }

    /**
     * Collects every ListView under view in depth-first child order; a view that is neither a
     * ListView nor a group gives an empty list.
     */
    private fun lists(view: android.view.View): List<android.widget.ListView> = when (view) {
        is android.widget.ListView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The viewer intent MainActivity starts for [link], past the first run's onboarding where it shows. */
    private fun viewerOf(link: String): Intent {
        var viewer: Intent? = null
        AppHarness.launch<Activity>(AppHarness.mainIntent(link)).use { s ->
            s.onActivity { main ->
                val first = shadowOf(main).peekNextStartedActivity()
                if (first?.component?.className == OnboardingHostActivity::class.java.name) {
                    shadowOf(main).receiveResult(shadowOf(main).nextStartedActivity, Activity.RESULT_OK, null)
                }
            }
            AppHarness.settle()
            // The queue is drained, and the first viewer intent is kept while the rest are
            // dropped.
            s.onActivity { main ->
                viewer = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == ImagesActivity::class.java.name }
            }
        }
        // error throws IllegalStateException naming the link when no viewer intent was started.
        return viewer ?: error("no viewer opened for $link")
    }
}

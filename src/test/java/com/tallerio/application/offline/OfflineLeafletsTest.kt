/*
 * Walks one leaflet through its offline life. saveFromViewer opens leaflet L200 in ImagesActivity
 * and saves it through the options popup and the save sheet. With the server stopped, the saved
 * list opened from the menu then shows it, OfflineImagesActivity shows its pages, and a confirmed
 * long press removes it. The system property set before the class is cleared after it, so later
 * test classes get plain contexts again.
 */
package com.tallerio.application.offline

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.tallerio.application.AppHarness
import com.tallerio.application.ImagesActivity
import com.tallerio.application.MainActivity
import com.tallerio.application.OfflineImagesActivity
import com.tallerio.application.R
import com.tallerio.application.view.offlines.OfflineTallerioActivity
import com.tallerio.application.viewer.launchPastOnboarding
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A leaflet saved from the viewer is listed under Menu -> saved leaflets, opens offline, and can be removed. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pages decode as on a device
class OfflineLeafletsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            // The viewer's banner reads activity.display, which Robolectric gives only to activity contexts.
            System.setProperty("robolectric.createActivityContexts", "true")
            AppHarness.startServer()
        }

        @AfterClass @JvmStatic
        fun plainContexts() { System.clearProperty("robolectric.createActivityContexts") }
    }

    private fun string(id: Int): String = ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)

    /**
     * Lazily yields root first and then each child's subtree in child order: a depth-first,
     * pre-order walk.
     */
    private fun views(root: View): Sequence<View> = sequenceOf(root) +
        if (root is ViewGroup) (0 until root.childCount).asSequence().flatMap { views(root.getChildAt(it)) } else emptySequence()

    /**
     * Returns the first view of the type in that order; first() throws when the tree holds none,
     * failing the test.
     */
    private fun <T : View> find(root: View, type: Class<T>): T = views(root).filterIsInstance(type).first()

    /** Saves L200 with the viewer's options -> Save -> whole leaflet. */
    private fun saveFromViewer() {
        var viewer: Intent? = null
        launchPastOnboarding("https://tallerio.example/gazetka/L200").use { s ->
            s.onActivity { main ->
                viewer = generateSequence { shadowOf(main).nextStartedActivity }.single { it.component?.className == ImagesActivity::class.java.name }
            }
        }
        AppHarness.launch<ImagesActivity>(viewer!!).use { scenario ->
            scenario.onActivity {
                val texts = AppHarness.texts(it.window.decorView)
                assertFalse(texts.toString(), string(R.string.retry) in texts) // the page image loaded
                it.findViewById<View>(R.id.images_options_button).performClick()
            }
            // Gives the options popup time to appear before it is read.
            AppHarness.settle(1000)
            scenario.onActivity {
                val popup = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow
                val list = find(popup.contentView, ListView::class.java)
                // The save entry is found by its item id rather than by position, so reordered
                // menu entries still resolve.
                val save = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == R.id.U8 }
                // getChildAt takes a child index, so the adapter position is shifted by the first
                // visible position: save 3 with first visible 0 gives child 3.
                list.performItemClick(list.getChildAt(save - list.firstVisiblePosition), save, list.adapter.getItemId(save))
            }
            AppHarness.settle(1000)
            scenario.onActivity { activity ->
                val sheet = activity.supportFragmentManager.findFragmentByTag("SAVE_LEAFLET_FRAGMENT_TAG") as DialogFragment
                sheet.dialog!!.findViewById<View>(R.id.save_leaflet_button).performClick()
            }
            // The longest wait lets saving finish before the toast is read.
            AppHarness.settle(5000)
            assertEquals(string(R.string.leaflet_saved_offline), ShadowToast.getTextOfLatestToast())
        }
    }

    /** Menu -> saved leaflets, as the bottom bar's menu sheet opens it. */
    private fun savedListFromMenu(): Intent {
        val list = AppHarness.startedFromMenu(R.string.b6)
        // startedFromMenu may return null; the !! fails the test when the menu started nothing.
        assertEquals(OfflineTallerioActivity::class.java.name, list!!.component!!.className)
        return list!!
    }

    @Test
    fun leafletSavedFromViewerIsListedOpensOfflineAndIsRemoved() {
        saveFromViewer()
        // With the server down, the list and the viewer can show only what was saved.
        AppHarness.stopServer()
        try {
            AppHarness.launch<OfflineTallerioActivity>(savedListFromMenu()).use { s ->
                s.onActivity { activity ->
                    val grid = find(activity.window.decorView, RecyclerView::class.java)
                    // Exactly one saved leaflet: the one saved above.
                    assertEquals(1, grid.adapter!!.itemCount)
                    grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.leafletContainer).performClick()
                    val viewer = shadowOf(activity).nextStartedActivity
                    assertEquals(OfflineImagesActivity::class.java.name, viewer.component!!.className)
                    AppHarness.launch<OfflineImagesActivity>(viewer).use { v ->
                        v.onActivity {
                            val pager = it.findViewById<ViewPager2>(R.id.offline_images_pager)
                            // The saved leaflet must hold three pages.
                            assertEquals(3, pager.adapter!!.itemCount)
                            assertNotNull(find(pager, ImageView::class.java).drawable)
                        }
                    }
                    grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.leafletContainer).performLongClick()
                    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                    // Running queued main-thread work lets the removal reach the adapter before
                    // its count is checked.
                    shadowOf(android.os.Looper.getMainLooper()).idle()
                    assertEquals(0, grid.adapter!!.itemCount)
                }
            }
        } finally {
            // Restarts the server even when an assertion fails, so it is running again after this
            // test, as the class's setup left it.
            AppHarness.startServer()
        }
    }
}

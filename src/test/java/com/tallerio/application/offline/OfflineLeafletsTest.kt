package com.tallerio.application.offline

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cyvodex.ad.TallerioModule
import com.tallerio.application.AppHarness
import com.tallerio.application.OfflineImagesActivity
import com.tallerio.application.models.OfflineLeaflet
import com.tallerio.application.modules.OfflineLeafletDownloader
import com.tallerio.application.view.offlines.OfflineTallerioActivity
import com.tallerio.application.viewer.launchPastOnboarding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J20: a saved leaflet is listed by OfflineTallerioActivity, opens in OfflineImagesActivity, and can be removed. */
@RunWith(AndroidJUnit4::class)
class OfflineLeafletsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    private fun <T : android.view.View> find(root: android.view.View, type: Class<T>): T? = when {
        type.isInstance(root) -> type.cast(root)
        root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), type) }
        else -> null
    }

    /** OfflineTallerioActivity as the app starts it, with leaflet L200 saved (what a finished download records). */
    private fun openSavedList(): ActivityScenario<OfflineTallerioActivity> {
        var list: Intent? = null
        launchPastOnboarding(null).use { s ->
            s.onActivity { main ->
                // The page files themselves come from the leaflet-pages host, which this machine does not reach.
                val saved = OfflineLeaflet(TallerioModule.instance.getLeaflet("L200")!!).apply { addPage(1) }
                OfflineLeafletDownloader.getInstance().offlineTallerio[saved.id] = saved
                OfflineTallerioActivity.start(main)
                list = shadowOf(main).nextStartedActivity
            }
        }
        return AppHarness.launch(list!!)
    }

    @Test
    fun savedLeafletIsListedAndOpens() {
        openSavedList().use { s ->
            s.onActivity { activity ->
                val grid = find(activity.window.decorView, RecyclerView::class.java)!!
                assertEquals(1, grid.adapter!!.itemCount)
                grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
                val viewer = shadowOf(activity).nextStartedActivity
                assertEquals(OfflineImagesActivity::class.java.name, viewer.component!!.className)
                AppHarness.launch<OfflineImagesActivity>(viewer).use { v ->
                    v.onActivity { assertTrue(AppHarness.texts(it.window.decorView).isNotEmpty()) }
                }
            }
        }
    }

    /** Removing asks first; confirmed, the leaflet leaves the saved list and the grid. */
    @Test
    fun removedLeafletLeavesTheList() {
        openSavedList().use { s ->
            s.onActivity { activity ->
                activity.onLeafletRemove(OfflineLeafletDownloader.getInstance().offlineTallerio.values.single())
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                shadowOf(android.os.Looper.getMainLooper()).idle()
                assertTrue(OfflineLeafletDownloader.getInstance().offlineTallerio.isEmpty())
                assertEquals(0, find(activity.window.decorView, RecyclerView::class.java)!!.adapter!!.itemCount)
            }
        }
    }
}

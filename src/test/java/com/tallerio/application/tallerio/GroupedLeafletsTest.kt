/*
 * Drives the all-leaflets list hosted in MainActivity: tapping a group tile must open a bottom
 * sheet with that group's leaflets, and an inspiration article must load its URL in the article
 * sheet's WebView. Both tests find the list fragment by walking the fragment tree, act inside
 * onActivity, settle, and then look up the sheet by its tag in the list's child fragment manager.
 * The second test recreates the activity to check that a restored article sheet still keeps a
 * second one from opening.
 */
package com.tallerio.application.tallerio

import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tallerio.application.AppHarness
import com.tallerio.application.MainActivity
import com.tallerio.application.R
import com.tallerio.application.modules.firebaseRemoteConfigModels.Article
import com.tallerio.application.view.tallerio.ArticleBottomSheet
import com.tallerio.application.view.tallerio.TallerioListFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * A group tile of the all-leaflets list opens the sheet with the group's leaflets (stub offers.xml: fm-weekly);
 * an inspiration article opens in the article sheet's WebView, and once only, also after the screen is recreated.
 */
@RunWith(AndroidJUnit4::class)
class GroupedLeafletsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    /**
     * Flattens the fragment tree depth-first, each fragment followed by its children, so a
     * fragment nested in another's child manager is still found.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun groupTileOpensSheetWithTheGroupsLeaflets() {
        AppHarness.launch<MainActivity>(AppHarness.mainIntent()).use { scenario ->
            lateinit var list: TallerioListFragment
            scenario.onActivity { activity ->
                list = fragments(activity.supportFragmentManager).filterIsInstance<TallerioListFragment>().single()
                // The tile is matched by its store text, ignoring case, among the recycler's
                // laid-out children.
                val recycler = list.requireView().findViewById<RecyclerView>(R.id.tallerioListRecycler)
                (0 until recycler.childCount).map { recycler.getChildAt(it) }
                    .first { row -> AppHarness.texts(row).any { it.equals("freshmart", true) } }.performClick()
            }
            AppHarness.settle()
            scenario.onActivity {
                val sheet = list.childFragmentManager.findFragmentByTag("tallerio_bottom_sheet")!!
                val texts = AppHarness.texts(sheet.requireView().findViewById<View>(R.id.recyclerView))
                // The sheet must name the tapped group's store twice and the other store never, so
                // it lists only that group's leaflets.
                assertEquals(texts.toString(), 2, texts.count { it.equals("freshmart", true) })
                assertEquals(texts.toString(), 0, texts.count { it.equals("budgetbox", true) })
            }
        }
    }

    @Test
    fun inspirationArticleOpensInTheArticleSheet() {
        AppHarness.launch<MainActivity>(AppHarness.mainIntent()).use { scenario ->
            lateinit var list: TallerioListFragment
            scenario.onActivity { activity ->
                list = fragments(activity.supportFragmentManager).filterIsInstance<TallerioListFragment>().single()
                // onArticleClick is called directly with a built Article instead of tapping a row;
                // the URL is its last argument.
                list.onArticleClick(Article("Title", "Info", false, "", "https://example.com/article"))
            }
            AppHarness.settle(500)
            scenario.onActivity {
                val sheet = list.childFragmentManager.findFragmentByTag("inspiration_article_bottom_sheet")!!
                val webView = sheet.requireView().findViewById<WebView>(R.id.webView)
                // lastLoadedUrl shows the WebView was asked to load the article's URL.
                assertEquals("https://example.com/article", shadowOf(webView).lastLoadedUrl)
            }
            // The sheet restored with a recreated screen still counts as open: another article opens no second sheet.
            scenario.recreate()
            AppHarness.settle(500)
            scenario.onActivity { activity ->
                list = fragments(activity.supportFragmentManager).filterIsInstance<TallerioListFragment>().single()
                list.onArticleClick(Article("Other", "Info", false, "", "https://example.com/other"))
            }
            AppHarness.settle(500)
            // Exactly one ArticleBottomSheet must remain: the restored one, with no second sheet
            // added for the other article.
            scenario.onActivity { assertEquals(1, list.childFragmentManager.fragments.filterIsInstance<ArticleBottomSheet>().size) }
        }
    }
}

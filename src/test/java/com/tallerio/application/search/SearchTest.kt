package com.tallerio.application.search

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tallerio.application.AppHarness
import com.tallerio.application.R
import com.tallerio.application.viewer.launchPastOnboarding
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The search screen (opened by its link) hints from the search terms and leaflet descriptions, shows a search's
 * results, filters narrow them.
 */
@RunWith(AndroidJUnit4::class)
class SearchTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    private fun field(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { field(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun typingHintsAndSearchShowsResults() {
        launchPastOnboarding("https://tallerio.example/search").use { scenario ->
            // A word typed and cleared at once: its hints, which come later, stay away from the cleared field.
            scenario.onActivity { field(it.window.decorView)!!.apply { setText("owo"); setText("") } }
            AppHarness.settle()
            scenario.onActivity { assertTrue("Owoce i warzywa" !in AppHarness.texts(it.window.decorView)) }
            // Leaflets are found by their description too, anywhere in it.
            scenario.onActivity { field(it.window.decorView)!!.setText("owo") }
            AppHarness.settle()
            scenario.onActivity {
                val hints = mutableListOf<String>()
                forEachRow(it.window.decorView) { row -> hints += AppHarness.texts(row).ifEmpty { listOf("(blank)") }; true }
                assertTrue(hints.toString(), "Owoce i warzywa" in hints && "Mleko i owoce" in hints && "(blank)" !in hints)
                field(it.window.decorView)!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            }
            AppHarness.settle()
            // Enter picks the first hint, the description: its leaflet is the result.
            scenario.onActivity { assertTrue("Owoce i warzywa" in AppHarness.texts(it.findViewById(R.id.search_results_list))) }
            scenario.onActivity { field(it.window.decorView)!!.setText("mle") }
            AppHarness.settle()
            scenario.onActivity { assertTrue(AppHarness.texts(it.window.decorView).toString(), "mleko" in AppHarness.texts(it.window.decorView)) }
            scenario.onActivity { field(it.window.decorView)!!.apply { setText("mleko"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) } }
            AppHarness.settle()
            scenario.onActivity {
                val texts = AppHarness.texts(it.window.decorView)
                assertTrue(texts.toString(), texts.any { t -> t.contains("freshmart", true) })
                it.findViewById<View>(R.id.search_results_filter).performClick()
            }
            AppHarness.settle()
            // Only favourite stores (none yet), applied through the Apply button on the screen: the results narrow to nothing.
            scenario.onActivity {
                it.findViewById<RadioButton>(R.id.search_filters_favourite).performClick()
                val apply = it.findViewById<View>(R.id.search_filters_apply)
                assertTrue("Apply is off the screen", apply.isShown && apply.getGlobalVisibleRect(android.graphics.Rect()))
                apply.performClick()
            }
            AppHarness.settle()
            scenario.onActivity {
                val texts = AppHarness.texts(it.window.decorView)
                assertTrue(it.findViewById<View>(R.id.search_results_container).isShown)
                assertTrue(texts.toString(), texts.none { t -> t.contains("freshmart", true) })
            }
        }
    }

    /** Each row of the shown lists under [root], scrolled into view in turn, while [each] returns true. */
    private fun forEachRow(root: View, each: (View) -> Boolean) {
        for (list in lists(root).filter { it.isShown }) {
            for (position in 0 until list.adapter!!.itemCount) {
                list.scrollToPosition(position)
                AppHarness.settle(200)
                val row = list.layoutManager!!.findViewByPosition(position) ?: continue
                if (!each(row)) return
            }
        }
    }

    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }
}

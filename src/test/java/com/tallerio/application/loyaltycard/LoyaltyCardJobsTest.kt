package com.tallerio.application.loyaltycard

import android.app.Activity
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cyvodex.ad.ScanContract
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.tallerio.application.AppHarness
import com.tallerio.application.R
import com.tallerio.application.view.loyaltycard.BarcodeScannerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J7: loyalty cards, from the bottom navigation of MainActivity, against the stub card definitions. */
@RunWith(AndroidJUnit4::class)
class LoyaltyCardJobsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun signedOutUserIsInvitedToSignIn() {
        AppHarness.launch<Activity>(AppHarness.mainIntent()).use { scenario ->
            scenario.onActivity {
                it.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.loyalty_cards_fragment
            }
            AppHarness.settle()
            scenario.onActivity {
                val caption = HtmlCompat.fromHtml(it.getString(R.string.account_invitation_caption), 0).toString()
                val texts = AppHarness.texts(it.window.decorView)
                assertTrue(texts.toString(), caption in texts)
            }
        }
    }

    @Test
    fun aScannedCardIsSavedAndShowsInTheCardList() {
        FirebaseAuth.getInstance().updateCurrentUser(FirebaseUser("u2", "bob@example.com", "Bob", "password"))
        AppHarness.launch<Activity>(AppHarness.mainIntent()).use { main ->
            lateinit var select: android.content.Intent
            main.onActivity {
                it.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.loyalty_cards_fragment
            }
            AppHarness.settle()
            main.onActivity {
                shadowOf(it).clearNextStartedActivities()
                it.findViewById<android.view.View>(R.id.reload_button).performClick() // "Add card"
                select = shadowOf(it).nextStartedActivityForResult.intent
            }
            lateinit var picked: android.content.Intent
            AppHarness.launch<Activity>(select).use { picker ->
                picker.onActivity {
                    // The picker's last store card (above "Other card"); the camera reads its number.
                    val cards = it.findViewById<RecyclerView>(R.id.cards_recycler_view)
                    val row = cards.findViewHolderForAdapterPosition(cards.adapter!!.itemCount - 2)!!.itemView
                    assertTrue(AppHarness.texts(row).toString(), "Green Points" in AppHarness.texts(row))
                    row.findViewById<android.view.View>(R.id.card_container).performClick()
                    val scan = shadowOf(it).nextStartedActivityForResult.intent
                    assertEquals(BarcodeScannerActivity::class.java.name, scan.component!!.className)
                    shadowOf(it).receiveResult(scan, Activity.RESULT_OK,
                        android.content.Intent(scan).putExtra(com.google.zxing.client.android.Intents.Scan.RESULT, "4006381333931"))
                }
                AppHarness.settle()
                picker.onActivity { picked = shadowOf(it).resultIntent }
            }
            main.onActivity { shadowOf(it).receiveResult(select, Activity.RESULT_OK, picked) }
            AppHarness.settle()
            main.onActivity {
                val texts = AppHarness.texts(it.window.decorView)
                assertTrue(texts.toString(), "Green Points" in texts)
            }
        }
    }

    @Test
    fun addingACardPicksItsShopThenItsNumber() {
        FirebaseAuth.getInstance().updateCurrentUser(FirebaseUser("u1", "ann@example.com", "Ann", "password"))
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        AppHarness.launch<Activity>(ScanContract().createIntent(context, Unit)).use { scenario ->
            scenario.onActivity {
                val texts = AppHarness.texts(it.window.decorView)
                assertTrue(texts.toString(), "BudgetBox Card" in texts)
                val cards = it.findViewById<RecyclerView>(R.id.cards_recycler_view)
                cards.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.card_container).performClick()
                val next = shadowOf(it).nextStartedActivity
                assertEquals(BarcodeScannerActivity::class.java.name, next.component!!.className)
            }
        }
    }
}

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

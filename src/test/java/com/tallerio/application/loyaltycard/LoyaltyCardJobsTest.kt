/*
 * Robolectric tests of the loyalty-card screens, reached from MainActivity's bottom navigation,
 * with Firebase Auth users set directly. The app never starts a child activity here; forResult
 * launches the parent's last for-result intent, lets a block act on it, and hands the result back,
 * nesting for picker, scanner and single-card screens. storedNumbers reads the user's cards from
 * the Realtime Database, and each test leaves state clean: signOut runs after every test, and the
 * database test removes its cards in a finally block.
 */
package com.tallerio.application.loyaltycard

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ActivityScenario
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.tallerio.application.AppHarness
import com.tallerio.application.R
import com.tallerio.application.view.loyaltycard.BarcodeScannerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Loyalty cards, from the bottom navigation of MainActivity, against the stub card definitions. */
@RunWith(AndroidJUnit4::class)
class LoyaltyCardJobsTest {
    companion object {
        /**
         * The server is started once for the class.
         */
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    /**
     * Signing out after every test keeps the signed-out test valid whatever order the tests run
     * in.
     */
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun signedOutUserIsInvitedToSignIn() {
        AppHarness.launch<Activity>(AppHarness.mainIntent()).use { scenario ->
            scenario.onActivity {
                // Selecting the item switches MainActivity to the loyalty cards screen.
                it.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.loyalty_cards_fragment
            }
            // Settling between the two onActivity blocks lets the screen change complete before
            // its texts are read.
            AppHarness.settle()
            scenario.onActivity {
                // The caption resource holds markup; fromHtml reduces it to the plain text
                // actually shown, so the two compare equal.
                val caption = HtmlCompat.fromHtml(it.getString(R.string.account_invitation_caption), 0).toString()
                val texts = AppHarness.texts(it.window.decorView)
                assertTrue(texts.toString(), caption in texts)
            }
        }
    }

    @Test
    fun aScannedCardIsSavedAndShowsInTheCardList() {
        // A signed-in user is set before launch so the card list shows instead of the sign-in
        // invitation.
        FirebaseAuth.getInstance().updateCurrentUser(FirebaseUser("u2", "bob@example.com", "Bob", "password"))
        AppHarness.launch<Activity>(AppHarness.mainIntent()).use { main ->
            lateinit var select: android.content.Intent
            main.onActivity {
                it.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.loyalty_cards_fragment
            }
            AppHarness.settle()
            main.onActivity {
                // Cleared so the next recorded for-result launch is the one the add button starts.
                shadowOf(it).clearNextStartedActivities()
                it.findViewById<android.view.View>(R.id.reload_button).performClick() // "Add card"
                select = shadowOf(it).nextStartedActivityForResult.intent
            }
            lateinit var picked: android.content.Intent
            AppHarness.launch<Activity>(select).use { picker ->
                picker.onActivity {
                    // The picker's last store card (above "Other card"); the camera reads its number.
                    val cards = it.findViewById<RecyclerView>(R.id.cards_recycler_view)
                    // itemCount - 2 is the row above the last one. Example: 5 rows give position
                    // 3. The !! fails if that row is not laid out.
                    val row = cards.findViewHolderForAdapterPosition(cards.adapter!!.itemCount - 2)!!.itemView
                    assertTrue(AppHarness.texts(row).toString(), "Green Points" in AppHarness.texts(row))
                    row.findViewById<android.view.View>(R.id.card_container).performClick()
                    // Tapping a store card starts BarcodeScannerActivity for a result.
                    val scan = shadowOf(it).nextStartedActivityForResult.intent
                    assertEquals(BarcodeScannerActivity::class.java.name, scan.component!!.className)
                    // Cleared so that peekNextStartedActivity below sees only what the scan result
                    // causes.
                    shadowOf(it).clearNextStartedActivities()
                    // A copy of the scan intent carries the number under zxing's result key, as
                    // though the camera had read it.
                    shadowOf(it).receiveResult(scan, Activity.RESULT_OK,
                        android.content.Intent(scan).putExtra(com.google.zxing.client.android.Intents.Scan.RESULT, "4006381333931"))
                }
                AppHarness.settle()
                picker.onActivity {
                    // The scanned card goes back to the card list only: the picker opens no card screen of its own.
                    assertEquals(null, shadowOf(it).peekNextStartedActivity())
                    // The picker's result intent is kept to hand to main once the picker scenario
                    // closes.
                    picked = shadowOf(it).resultIntent
                }
            }
            // Main receives the picker's result under the same intent it started it with.
            main.onActivity { shadowOf(it).receiveResult(select, Activity.RESULT_OK, picked) }
            AppHarness.settle()
            main.onActivity {
                val texts = AppHarness.texts(it.window.decorView)
                assertTrue(texts.toString(), "Green Points" in texts)
            }
        }
    }

    /** Launches the activity [parent] last started for a result, lets [act] work in it and hands its result back. */
    private fun <A : Activity> forResult(parent: ActivityScenario<A>, act: (ActivityScenario<Activity>) -> Unit) {
        var intent: Intent? = null
        parent.onActivity { intent = shadowOf(it).nextStartedActivityForResult.intent }
        // launchActivityForResult lets the scenario capture the child's result code and data.
        val result = ActivityScenario.launchActivityForResult<Activity>(intent!!).use { child ->
            AppHarness.settle()
            act(child)
            AppHarness.settle()
            // The result is read inside use, before the scenario closes.
            child.result
        }
        // The parent receives the child's result under the intent it recorded.
        parent.onActivity { shadowOf(it).receiveResult(intent, result.resultCode, result.resultData) }
        AppHarness.settle()
    }

    /** The card list's add button, the shop [name] in the picker, manual entry, then [number] typed in and saved. */
    private fun <A : Activity> addCard(main: ActivityScenario<A>, name: String, number: String) {
        main.onActivity { it.findViewById<View>(R.id.reload_button).performClick() }
        // Each nested forResult must follow the launch it collects, so the order of these steps
        // matters.
        forResult(main) { select ->
            select.onActivity { row(it, name).findViewById<View>(R.id.card_container).performClick() }
            // The scanner is left through manual entry; its result goes back to the picker, which
            // then starts the single-card screen taken below.
            forResult(select) { scanner -> scanner.onActivity { it.findViewById<View>(R.id.manual_entry_button).performClick() } }
            forResult(select) { single ->
                single.onActivity {
                    // For a card added through the picker, the toolbar item ac must be hidden.
                    assertFalse(it.findViewById<Toolbar>(R.id.s).menu.findItem(R.id.ac).isVisible)
                    it.findViewById<EditText>(R.id.f).setText(number)
                    it.findViewById<View>(R.id.m).performClick()
                }
            }
            // Backing out of the picker ends it, and the outer forResult then passes its result to
            // main.
            select.onActivity { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        }
    }

    private fun row(activity: Activity, name: String): View = rowOf(activity.findViewById(R.id.cards_recycler_view), name)

    /** The row of [list] showing [text], scrolled to and laid out. */
    private fun rowOf(list: RecyclerView, text: String): View = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
        list.scrollToPosition(position)
        val root = list.rootView // the whole window, as a list shown after the last layout pass has no size yet
        // Measuring and laying out the root at its own size forces the list to bind the row it
        // just scrolled to.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
        root.layout(root.left, root.top, root.right, root.bottom)
        // A null holder or a non-matching row moves the search to the next position.
        list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { text in AppHarness.texts(it) }
    }

    /** The user's cards in the Realtime Database: store id to number. */
    private fun storedNumbers(): Map<String?, Any?> {
        var numbers: Map<String?, Any?> = emptyMap()
        // The path u1 is the id of the user signed in by the database test.
        FirebaseDatabase.getInstance().getReference("u1").child("loyaltyCards").addListenerForSingleValueEvent(object : ValueEventListener {
            // Each child's key is mapped to its number field. The cast fails if a child is not a
            // map.
            override fun onDataChange(snapshot: DataSnapshot) { numbers = snapshot.children.associate { it.key to (it.value as Map<*, *>)["number"] } }
            // A cancelled read leaves the map empty.
            override fun onCancelled(error: DatabaseError) = Unit
        })
        // The map holds whatever onDataChange set before this return; if the callback has not run
        // yet, it is empty.
        return numbers
    }

    /**
     * Cards picked, entered by hand and saved through the screens are stored under the user, a second one too; an
     * edited number replaces the stored one, and a deleted card closes its screen and leaves the user's cards and the list.
     */
    @Test
    fun cardsTypedInAreSavedUnderTheUser() {
        // The user id matches the path storedNumbers reads.
        FirebaseAuth.getInstance().updateCurrentUser(FirebaseUser("u1", "ann@example.com", "Ann", "password"))
        // The finally block removes the stored cards even if an assertion fails.
        try {
            AppHarness.launch<Activity>(AppHarness.mainIntent()).use { main ->
                main.onActivity { it.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.loyalty_cards_fragment }
                AppHarness.settle()
                addCard(main, "FreshMart Club", "5901234123457")
                addCard(main, "Green Points", "7777000111")
                // Keys are store ids, not the names shown in the picker.
                assertEquals(mapOf("freshmart" to "5901234123457", "greencorner" to "7777000111"), storedNumbers())
                // The second card, opened from the card list: its number edited and saved, then the card deleted.
                main.onActivity { row(it, "Green Points").findViewById<View>(R.id.card_container).performClick() }
                forResult(main) { single ->
                    single.onActivity {
                        // The toolbar item bc is invoked before the number field is edited.
                        it.findViewById<Toolbar>(R.id.s).menu.performIdentifierAction(R.id.bc, 0)
                        it.findViewById<EditText>(R.id.f).setText("7777000222")
                        it.findViewById<View>(R.id.m).performClick()
                    }
                }
                // The edited number replaces the old one under the same store key.
                assertEquals(mapOf("freshmart" to "5901234123457", "greencorner" to "7777000222"), storedNumbers())
                main.onActivity { row(it, "Green Points").findViewById<View>(R.id.card_container).performClick() }
                forResult(main) { single ->
                    single.onActivity {
                        it.findViewById<Toolbar>(R.id.s).menu.performIdentifierAction(R.id.ac, 0)
                        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                    }
                    // Settling after the confirmation lets the deletion run before the screen is
                    // checked.
                    AppHarness.settle()
                    single.onActivity { assertTrue(it.isFinishing) }
                }
                // Only the first card is left after the deletion.
                assertEquals(mapOf("freshmart" to "5901234123457"), storedNumbers())
                main.onActivity { assertFalse("Green Points" in AppHarness.texts(it.findViewById(R.id.cards_recycler_view))) }
            }
        } finally {
            // Deleting the user's cards keeps later runs from starting with leftovers.
            FirebaseDatabase.getInstance().getReference("u1").child("loyaltyCards").removeValue()
        }
    }
}

/*
 * Checks data-layer behaviour through the app's own MyApp instance, its repositories, its Room
 * database and its worker factory, with Firebase Auth, Firestore and Realtime Database reached
 * through the same APIs the app uses. Room calls go through io(), which runs them on a new thread
 * while AppHarness.settle pumps the main looper. The tests cover result flows reaching Success,
 * and a signed-in user's list item reaching Room, Firestore and the account's list ids. They also
 * cover the statistics worker pushing opened counts and clearing needsPush.
 */
package com.tallerio.application.data

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
import androidx.work.workDataOf
import com.cyvodex.ad.FavouritesModule
import com.cyvodex.ad.StoreStatisticEntity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.tallerio.application.AppHarness
import com.tallerio.application.MainActivity
import com.tallerio.application.MyApp
import com.tallerio.application.common.Result
import com.tallerio.application.common.asResultFlow
import com.tallerio.application.common.wrapToResultFlow
import com.tallerio.application.data.repositories.UserAccountRepository.StoreStatisticDocument
import com.tallerio.application.data.workers.SyncStoreStatisticsWorker
import com.tallerio.application.database.LeafletDatabase
import com.tallerio.application.firestore.shoppinglist.ShoppingListItem
import com.tallerio.application.models.LeafletSelection
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** Rules the data layer's jobs rest on, through the app's own singletons and the Firebase stand-ins. */
@RunWith(AndroidJUnit4::class)
class DataRulesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    private val app = ApplicationProvider.getApplicationContext<MyApp>()

    /** Runs [call] off the main thread (Room refuses the main thread), letting the main looper run. */
    private fun <T> io(call: () -> T): T {
        // The worker thread writes this value and the test reads it only after that thread has
        // ended.
        var result: T? = null
        // Under the Java memory model, seeing isAlive() return false makes all the worker's writes
        // visible here, so result needs no extra locking.
        val worker = thread { result = call() }
        // Pumps the main looper in 100 ms steps until the worker ends, so main-thread work the
        // call waits on can still run.
        while (worker.isAlive) AppHarness.settle(100)
        // If call threw, the exception stays on the worker thread and result remains null; the
        // unchecked cast of an erased T then returns null rather than rethrowing.
        @Suppress("UNCHECKED_CAST") return result as T
    }

    /** The loading flows of the calendar, menu and recipe jobs end at their value when a collector stops there. */
    @Test
    fun resultFlowsStopAtTheirValue() = runBlocking {
        // first with a predicate skips InProgress emissions and cancels the flow at the first
        // other value, so each flow must emit Success after any InProgress.
        assertEquals(Result.Success("past"), suspend { "past" }.asResultFlow().first { it !is Result.InProgress })
        assertEquals(Result.Success("steps"), wrapToResultFlow { "steps" }.first { it !is Result.InProgress })
    }

    @Test
    fun itemOfASignedInUsersSharedListLandsInRoomInFirestoreAndTheListInTheAccount() {
        val repository = app.shoppingListRepository
        FavouritesModule.instance.addFavouriteIfAbsent("freshmart") // no onboarding gate
        // Signs in user u7; the account reads below look under that key.
        FirebaseAuth.getInstance().updateCurrentUser(FirebaseUser("u7", "bo@example.com", "Bo", "password"))
        try {
            val listId = io { repository.createShoppingList("Trip", null).blockingGet() }
            var remoteId = ""
            // remoteId is set later by this subscription on an io thread, and settle() gives it
            // time to arrive before the Firestore path below uses it.
            repository.getRemoteListId(listId).subscribeOn(Schedulers.io()).subscribe { id -> remoteId = id } // as the share screen does
            AppHarness.settle()
            // Positional arguments: the name Bread, the new list's id and the current time; the
            // other fields are null, -1, 0 or false.
            val bread = LeafletSelection(null, -1, -1, -1, "Bread", null, null, "OTHERS", null, null,
                null, listId, null, null, Date(), 0, 0, null, false, false, null, false, null, null)
            // Nothing waits on this subscription; the activity launch and the settle calls below
            // give the write time to finish.
            repository.createItem(bread, true).subscribeOn(Schedulers.io()).subscribe() // as its callers do
            AppHarness.launch<MainActivity>(AppHarness.mainIntent()).use { } // the session's first sync
            assertEquals(listOf("Bread"), io { repository.getSelectionsForList(listId).blockingFirst().map { it.name } })
            var remoteNames = listOf<String?>()
            FirebaseFirestore.getInstance().collection("shoppingLists").document(remoteId).collection("items")
                .get(Source.DEFAULT).addOnSuccessListener { items -> remoteNames = items.map { it.toObject(ShoppingListItem::class.java).name } }
            var accountLists = setOf<Any?>()
            FirebaseDatabase.getInstance().getReference("u7").child("shopping_lists")
                .addListenerForSingleValueEvent(object : ValueEventListener {
                    // Collects each child's value, which the assertion below expects to include
                    // the list's remote id.
                    override fun onDataChange(snapshot: DataSnapshot) { accountLists = snapshot.children.map { it.value }.toSet() }
                    override fun onCancelled(error: DatabaseError) = Unit
                })
            AppHarness.settle(500)
            assertEquals(listOf("Bread"), remoteNames)
            assertTrue(accountLists.toString(), remoteId in accountLists) // with the shared lists other tests left in Room
        } finally {
            // Signing out in finally keeps u7 signed in from leaking into later tests that share
            // the app's singletons.
            FirebaseAuth.getInstance().signOut()
        }
    }

    @Test
    fun storeStatisticsSyncPushesOpenedLeafletCountsAndClearsToSend() {
        val dao = LeafletDatabase.getInstance(app).storeStatisticsDao
        // Seeds an opened-leaflet count of 3 for budgetbox, the value the worker is expected to
        // push.
        io { dao.update(StoreStatisticEntity("budgetbox", 1L, numberOfOpenedTallerio = 3, storeVisibleName = "BudgetBox")) }
        // doWork() is called directly below, so it runs on the test thread; the app's worker
        // factory builds the worker, and the input data carries user id u8, which names the
        // Firestore document path read afterwards.
        val worker = TestWorkerBuilder.from(app, SyncStoreStatisticsWorker::class.java, Executors.newSingleThreadExecutor())
            .setInputData(workDataOf(SyncStoreStatisticsWorker.userIdKey to "u8")).setWorkerFactory(app.workerFactory).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        AppHarness.settle()
        var pushed: StoreStatisticDocument? = null
        FirebaseFirestore.getInstance().collection("users").document("u8").collection("userAccount")
            .document("storeStatistics").collection("stores").document("budgetbox").get()
            .addOnSuccessListener { pushed = it.toObject(StoreStatisticDocument::class.java) }
        AppHarness.settle(500)
        assertEquals(3, pushed?.numberOfOpenedTallerio)
        val local = io { dao.getByStoreId("budgetbox")!! }
        // After the push, the local count stays at 3 while needsPush turns false.
        assertEquals(3, local.numberOfOpenedTallerio)
        assertFalse(local.needsPush)
    }
}

/*
 * Checks that favourites merge both ways when a signed-in user starts MainActivity: one name is
 * seeded only in the remote node and one only locally, and afterwards both sides hold both. The
 * remote side is the Realtime Database node under the user's uid, and the local side is
 * FavouritesModule's shared instance. Sign-in and the remote node are undone in finally, so
 * neither carries into other tests.
 */
package com.tallerio.application.sync

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cyvodex.ad.FavouritesModule
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.tallerio.application.AppHarness
import com.tallerio.application.MainActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** A signed-in user's favourites sync both ways once MainActivity starts the session. */
@RunWith(AndroidJUnit4::class)
class AccountSyncTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    @Test
    fun signedInUsersFavouritesAreMergedWithTheRemoteOnes() {
        val remote = FirebaseDatabase.getInstance().getReference("u1").child("favourites")
        // The remote side is seeded before sign-in, so only a merge can bring this name into the
        // local favourites.
        remote.updateChildren(mapOf("budgetbox" to "budgetbox"))
        FavouritesModule.instance.addFavouriteIfAbsent("freshmart")
        FirebaseAuth.getInstance().updateCurrentUser(FirebaseUser("u1", "ann@example.com", "Ann", "password"))
        try {
            // The empty use block only launches and closes MainActivity; the test relies on the
            // sync having run during that start.
            AppHarness.launch<MainActivity>(AppHarness.mainIntent()).use { }
            var remoteNames: Set<Any?> = emptySet()
            // The result is assigned inside the listener; the assertion below relies on it having
            // run by then, otherwise the set stays empty.
            remote.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) { remoteNames = snapshot.children.map { it.value }.toSet() }
                override fun onCancelled(error: DatabaseError) = Unit
            })
            assertEquals(setOf("budgetbox", "freshmart"), remoteNames)
            assertEquals(setOf("budgetbox", "freshmart"), FavouritesModule.instance.getFavourites().toSet())
        } finally {
            FirebaseAuth.getInstance().signOut()
            remote.removeValue()
        }
    }
}

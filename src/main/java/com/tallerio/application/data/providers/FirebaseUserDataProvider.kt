/*
 * Supplies the signed-in Firebase account as a SessionUser to the ad library, and signs it out.
 * getSession refreshes the ID token, records a login event, picks an identifier, and returns null
 * when there is no user or no identifier. clear blocks until sign-out finishes, then records a
 * logout.
 */
package com.tallerio.application.data.providers

import android.content.Context
import com.firebase.ui.auth.AuthUI
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.tallerio.application.common.AppAnalytics
import com.cyvodex.ad.AdLogger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import com.cyvodex.ad.SessionUser
import com.cyvodex.ad.UserDataProvider
import kotlinx.coroutines.tasks.await

class FirebaseUserDataProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    private val firebaseAuth: FirebaseAuth
) : UserDataProvider {

    override suspend fun getSession(): SessionUser? {
        // Refresh the ID token first; failures are ignored
        try {
            firebaseAuth.currentUser?.getIdToken(true)?.await()
        } catch (ex: Exception) {
        }

        val user = firebaseAuth.currentUser ?: return null
        AppAnalytics.trackLogin(user.providerId)

        // A uid such as "abc" is used as is; "a.b" is swapped for the user_id claim, and any
        // failure there gives null, which makes the whole call return null.
        val providerId = if (!user.uid.contains(".")) {
            user.uid
        } else {
            // Uids containing a dot are replaced by the token's "user_id" claim
            try {
                val claims = firebaseAuth.currentUser!!
                    .getIdToken(true).await().claims
                claims["user_id"] as String
            } catch (ex: Exception) {
                AdLogger.debugTree.e(ex)
                null
            }
        } ?: return null

        return SessionUser(
            providerId,
            user.email ?: "",
            user.providerId,
            user.displayName
        )
    }

    override fun clear() {
        // Tasks.await blocks the calling thread, so clear must not be called on the main thread.
        Tasks.await(AuthUI.getInstance().signOut(context))
        AppAnalytics.trackLogout()
    }
}

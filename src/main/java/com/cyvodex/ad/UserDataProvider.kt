package com.cyvodex.ad

/** Where the signed-in user comes from. */
interface UserDataProvider {
    /** The signed-in user, or null while signed out. */
    suspend fun getSession(): SessionUser?

    /** Signs the user out. */
    fun clear()
}

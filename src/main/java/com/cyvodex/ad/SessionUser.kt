package com.cyvodex.ad

/** The signed-in user as the app keeps it: its account id first. */
data class SessionUser(
    val userId: String,
    val email: String?,
    val providerId: String?,
    val displayName: String?
)

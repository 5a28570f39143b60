package com.cyvodex.ad

import java.security.MessageDigest

/**
 * SHA-256 of the trimmed, lower-cased address, as lower-case hex.
 */
object EmailHasher {
    fun hash(email: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(email.trim().lowercase().toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}

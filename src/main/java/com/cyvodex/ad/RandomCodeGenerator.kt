/*
 * Draws each character uniformly from ALPHABET using the receiver Random, and rejects negative
 * lengths.
 */
package com.cyvodex.ad

import kotlin.random.Random
import kotlin.text.random

private const val ALPHABET = "23456789abcdefghjkmnpqrstvwxyz"

fun Random.randomString(length: Int): String {
    require(length >= 0) { "invalid length: $length" }
    return List(length) { ALPHABET.random(this) }.joinToString("")
}

package com.cyvodex.ad

import java.text.Collator
import java.util.Locale

/** Orders display texts the way the app's readers sort words, accents included ("Ł" after "L"). */
object TextComparator {
    private val collator: Collator = Collator.getInstance(Locale("pl", "PL"))

    @JvmStatic
    fun compareText(lhs: String, rhs: String): Int = synchronized(collator) { collator.compare(lhs, rhs) }
}

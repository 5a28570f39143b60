package com.cyvodex.ad

import androidx.navigation.NavArgument

// Required arguments (neither nullable nor defaulted) for which isArgumentMissing holds.
fun Map<String, NavArgument?>.findMissingArguments(
    isArgumentMissing: (String) -> Boolean
): List<String> {
    // Null entries are dropped before the predicate sees any key.
    return this
        .filterValues { it != null && !it.isNullable && !it.isDefaultValuePresent }
        .keys
        .filter(isArgumentMissing)
}

/*
 * Runs the lambda on a new NavOptionsBuilder and returns whatever its b() call yields.
 */
package com.cyvodex.ad

import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder

public inline fun createNavOptions(optionsBuilder: NavOptionsBuilder.() -> Unit): NavOptions {
    val builder = NavOptionsBuilder()
    builder.optionsBuilder()
    return builder.b()
}

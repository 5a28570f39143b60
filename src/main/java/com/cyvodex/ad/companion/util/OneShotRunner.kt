/*
 * Runs the wrapped block at most once per instance; the flag is set before the block runs, so a
 * block that throws is not retried.
 */
package com.cyvodex.ad.companion.util

import androidx.annotation.Keep

@Keep
internal class OneShotRunner(private val block: () -> Unit) {

  private var isConsumed = false

  fun run() {
    if (isConsumed) return
    isConsumed = true
    block.invoke()
  }

}

/*
 * Converts a Duration to whole milliseconds as a Long.
 */
package com.cyvodex.ad

import java.time.Duration

@Jq1(26)
internal object DurationConverter {
	fun toMillis(timeout: Duration): Long {
		return timeout.toMillis()
	}
}

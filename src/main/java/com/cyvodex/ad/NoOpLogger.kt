package com.cyvodex.ad

/**
 *  No-op implementation of Logger interface.
 */
object NoOpLogger : Logger {
	/**
	 * Every message is discarded, so logging through this object has no effect.
	 */
	override fun log(tag: String, message: String) = Unit
}

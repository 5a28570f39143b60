/*
 * Lazily builds one shared FirebaseAnalytics instance behind double-checked locking, and adds
 * extension helpers that turn builder blocks into event parameters before logging.
 */
package com.cyvodex.ad

import com.google.firebase.analytics.FirebaseAnalytics

@Volatile
var instance: FirebaseAnalytics? = null
val lock = Any()

inline fun ComponentHolder.instanceFrom(): FirebaseAnalytics {
	if (instance == null) {
		synchronized(lock) {
			// Checked again inside the lock so that two threads which both saw null create the
			// instance only once.
			if (instance == null) {
				instance = FirebaseAnalytics.getInstance(ComponentHolder.app.applicationContext)
			}
		}
	}
	return instance!!
}

inline fun FirebaseAnalytics.logEvent(name: String, block: EventParamsBuilder.() -> Unit) {
	val builder = EventParamsBuilder().apply(block).build()
	logEvent(name, builder)
}

inline fun FirebaseAnalytics.setDefaultEventParameters(block: com.google.firebase.analytics.a.() -> Unit) {
	val builder = com.google.firebase.analytics.a()
	builder.apply(block)
	setDefaultEventParameters(builder.a())
}

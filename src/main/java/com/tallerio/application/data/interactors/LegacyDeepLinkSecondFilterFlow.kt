/*
 * Filters the wrapped flow through LegacyDeepLinkSecondFilterCollector, so collectors receive only
 * its Result.Success values.
 */
package com.tallerio.application.data.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LegacyDeepLinkSecondFilterFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Upstream exceptions propagate; nothing is caught here.
        flow.collect(LegacyDeepLinkSecondFilterCollector(collector))
    }
}

/*
 * Holds a nullable Long metric that can be set, accumulated or stamped with the current time.
 */
package com.cyvodex.ad

import com.vungle.ads.internal.protos.Sdk

internal class LongMetric(metricType: Sdk.SDKMetric.SDKMetricType) : Metric(metricType) {
    private var currentValue: Long? = null
    val value: Long?
        get() = currentValue

    override fun getValue(): Long {
        // Reports 0 while unset, whereas the value property exposes null.
        return currentValue ?: 0L
    }

    fun addValue(value: Long) {
        // Accumulating onto an unset metric starts from 0, so addValue(5) on null gives 5.
        currentValue = (currentValue ?: 0L) + value
    }

    fun setValue(value: Long?) {
        currentValue = value
    }

    fun markTime() {
        currentValue = System.currentTimeMillis()
    }
}

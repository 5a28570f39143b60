/*
 * Holds a revenue amount and its currency, and checks whether both are usable.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

@Keep
data class RevenueData(val currency: String = "", val revenue: Double = 0.0) {

    /**
     * A default instance fails this check: its currency is blank and its revenue is zero.
     */
    fun isValid() =
        currency.isNotBlank() && revenue > 0

    /**
     * Example: a revenue of 2500.0 gives 2.5.
     */
    fun getEstimatedRevenue() = revenue * REVENUE_UNIT_MULTIPLIER

    private companion object {
        /* scale applied to the reported revenue value */
        private const val REVENUE_UNIT_MULTIPLIER = 0.001
    }
}

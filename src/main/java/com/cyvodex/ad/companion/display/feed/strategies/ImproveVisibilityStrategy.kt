/*
 * Models the visibility strategy as a closed set of two cases: a list of supported ad providers,
 * or a single no-op object. The sealed class lets a `when` over a strategy cover every case
 * without an else branch.
 */
package com.cyvodex.ad.companion.display.feed.strategies

import androidx.annotation.Keep

import com.cyvodex.ad.companion.configuration.model.AdProvider

@Keep
sealed class ImproveVisibilityStrategy {

    data class SupportedProvidersStrategy(
        val supportedProviders: List<AdProvider>
    ) : ImproveVisibilityStrategy() {
        override fun toString(): String {
            return "BlockUserInputAndShowProgress(supportedProviders=$supportedProviders)"
        }
    }

    object NoneStrategy : ImproveVisibilityStrategy() {
        override fun equals(other: Any?): Boolean {
            // Any `NoneStrategy` counts as equal to this object, so equality does not rest on
            // instance identity.
            return this === other || other is NoneStrategy
        }

        // Fixed hash, the same for every instance
        override fun hashCode(): Int {
            return 186456133
        }

        override fun toString(): String {
            return "NONE"
        }
    }
}

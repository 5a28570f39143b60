package com.cyvodex.ad

import android.net.Uri

/**
 * The outcome of an ad selection.
 *
 * @param adSelectionId the ID of the selected ad.
 * @param renderUri the [Uri] of the selected ad.
 */
class AdSelectionOutcome(
    val adSelectionId: Long,
    val renderUri: Uri
) {
    /**
     * Two outcomes are equal only when both the selection ID and the render URI match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdSelectionOutcome) return false
        return adSelectionId == other.adSelectionId && renderUri == other.renderUri
    }

    /**
     * Hashes the same two fields that equals compares, so equal outcomes always hash alike.
     */
    override fun hashCode(): Int {
        return adSelectionId.hashCode() * 31 + renderUri.hashCode()
    }

    override fun toString(): String {
        return "AdSelectionOutcome: adSelectionId=$adSelectionId, renderUri=$renderUri"
    }
}

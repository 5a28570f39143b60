package com.cyvodex.ad

/**
 * A recommendation page: shows the recommended leaflets and stores, and plays its entry animation
 * when the page comes back into view.
 */
interface RecommendationView {
    fun setRecommendation(recommendation: Recommendation)

    fun resume()
}

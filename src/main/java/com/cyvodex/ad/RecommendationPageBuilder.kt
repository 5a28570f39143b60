/*
 * getPage() reads the page type on each call and returns a newly built view. A changed setting
 * therefore shows on the next page built, and no view is kept between calls.
 */
package com.cyvodex.ad

import android.content.Context
import android.view.View
import com.tallerio.application.common.viewRelated.FourTallerioWithBadgeView
import com.tallerio.application.common.viewRelated.LeafletWithBadgeView
import com.tallerio.application.common.viewRelated.SingleLeafletWithBadgeView
import com.tallerio.application.common.viewRelated.TallerioStoresAndRateView
import com.tallerio.application.common.viewRelated.TallerioWithBadgeAndStoresView
import com.tallerio.application.modules.SettingsModule
import com.tallerio.application.modules.SettingsModuleBase.RecommendationPageType

/**
 * Builds the last page of the viewer in the layout the remote setting picks. The page carries the
 * tag "RECOMMENDATION_VIEW" and sends leaflet and store taps to [listener].
 */
class RecommendationPageBuilder(
    private val settingsModule: SettingsModule,
    private val listener: LeafletWithBadgeView.LeafletClickListener
) {
    fun getPage(context: Context): View {
        // The when is an expression over the enum and null, so it must stay exhaustive: a new page
        // type will not compile until a branch is added here.
        val page: View = when (settingsModule.recommendationPageType) {
            RecommendationPageType.SINGLE_LEAFLET ->
                SingleLeafletWithBadgeView(context).also { it.setOnClickListener(listener) }
            RecommendationPageType.TALLERIO_AND_STORES ->
                TallerioWithBadgeAndStoresView(context).also { it.setOnClickListener(listener) }
            RecommendationPageType.TALLERIO_STORE_RATING ->
                TallerioStoresAndRateView(context).also { it.setOnClickListener(listener) }
            // A null page type gets the same FourTallerioWithBadgeView as FOUR_TALLERIO.
            RecommendationPageType.FOUR_TALLERIO, null ->
                FourTallerioWithBadgeView(context).also { it.setOnClickListener(listener) }
        }
        // Set after the when, so the view from every branch carries the same tag.
        page.tag = "RECOMMENDATION_VIEW"
        return page
    }
}

/*
 * Shows a recommendation page inside this fragment and updates it whenever the host activity's
 * view model emits a new selection. onCreateView inflates the binding and adds the page; creating
 * the page also subscribes to the selection stream, and each Recommendation is delivered on the
 * main thread. Store and leaflet clicks from the page open a bottom sheet or the leaflet.
 * onDestroyView disposes the subscription and clears the binding, so getBinding works only between
 * those two callbacks.
 */
package com.tallerio.application.view.leaflet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.tallerio.application.ImagesActivityBase
import com.tallerio.application.ImagesActivityViewModel
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.viewRelated.LeafletWithBadgeView
import com.cyvodex.ad.RecommendationView
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.Store
import com.tallerio.application.modules.SettingsModule
import com.tallerio.application.view.tallerio.bottomsheet.TallerioBottomSheet
import com.tallerio.application.view.tallerio.bottomsheet.TallerioBottomSheetViewModel
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import javax.inject.Inject
import com.cyvodex.ad.Recommendation
import com.cyvodex.ad.RecommendationBinding
import com.cyvodex.ad.RecommendationPageBuilder
import io.reactivex.rxjava3.disposables.Disposable

@AndroidEntryPoint
class RecommendationFragment : RecommendationFragmentBase(), LeafletWithBadgeView.LeafletClickListener {

    @Inject
    lateinit var settingsModule: SettingsModule

    /**
     * Scoped to the host activity rather than to this fragment, so it outlives this fragment's
     * view.
     */
    private val imagesViewModel: ImagesActivityViewModel by activityViewModels()

    private var binding: RecommendationBinding? = null

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun getBinding(): RecommendationBinding = binding!!

    private var disposable: Disposable? = null

    private fun createRecommendationPage(): View =
        RecommendationPageBuilder(settingsModule, this)
            .getPage(requireActivity())
            .apply {
                // Drops any earlier subscription first, so an old page can't keep receiving
                // selections after a rebuild.
                disposable?.dispose()
                disposable = imagesViewModel.selectionSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RecommendationBinder(this))
            }

    private class RecommendationBinder(private val view: View) : Consumer<Recommendation> {

        override fun accept(recommendation: Recommendation) =
            bindRecommendation(recommendation)

        private fun bindRecommendation(recommendation: Recommendation) {
            // Pages that are not a RecommendationView ignore every emission.
            if (view is RecommendationView) view.setRecommendation(recommendation)
        }
    }

    override fun onStoreClick(store: Store?) {
        // A null store gives an empty title.
        val title = store?.name ?: ""
        TallerioBottomSheet.newInstance(title, TallerioBottomSheetViewModel.DataSource.STORE)
            .show(requireActivity().supportFragmentManager, "tallerio_bottom_sheet")
    }

    override fun onLeafletClick(leaflet: Leaflet?) {
        // Tracking runs even for a null leaflet; only opening it is skipped.
        AppAnalytics.trackRecommendedLeafletClicked(leaflet)
        leaflet?.let {
            ImagesActivityBase.openLeaflet(it, requireActivity())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecommendationBinding.inflate(inflater, container, false).apply {
            // Building the page here ties the subscription's start to view creation.
            root.addView(createRecommendationPage())
        }
        return getBinding().root
    }

    override fun onDestroyView() {
        disposable?.dispose()
        disposable = null
        // Cleared so the fragment holds no views while it has no view.
        binding = null
        super.onDestroyView()
    }

    /**
     * Resumes the page found by its tag; if no such view exists, or it isn't a RecommendationView,
     * nothing happens.
     */
    override fun onResume() {
        super.onResume()
        (getBinding().root.findViewWithTag<View>("RECOMMENDATION_VIEW") as? RecommendationView)?.resume()
    }

    companion object {
        fun newInstance() = RecommendationFragment()
    }

}

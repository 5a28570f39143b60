/*
 * Shows one leaflet page as a selectable image, loads the full image over its preview, and wires
 * taps on the page, its link areas and its articles. A page-scoped view model is built through a
 * Hilt assisted factory from the activity's leaflet and shopping list interactor. It emits UI
 * state, areas, articles and one-time events, which registerObservers collects once the view
 * exists; each handler then pushes that data into leafletView. The activity view model supplies
 * the shopping list repository, the selection listener and the articles-button flag.
 */
package com.tallerio.application.view.leaflet

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.tallerio.application.ImagesActivityBase
import com.tallerio.application.ImagesActivityViewModel
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.observeWithLifecycle
import com.tallerio.application.common.openUri
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.ShoppingListLeaflet
import com.tallerio.application.view.articles.ArticlesBottomSheet
import com.tallerio.application.view.shoppinglist.leaflet.LeafletSelectionAdapter
import com.tallerio.application.view.shoppinglist.leaflet.LeafletSelectionRepoSource
import com.tallerio.application.view.shoppinglist.leaflet.SelectableTouchImageView
import com.tallerio.application.view.shoppinglist.list.ShoppingListActivity
import com.cyvodex.ad.ArticleFromList
import com.cyvodex.ad.ArticlesClickListener
import com.cyvodex.ad.ImageSizeLoader
import com.cyvodex.ad.Selectable
import com.cyvodex.ad.SelectionInteractionListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyvodex.ad.LeafletPageBinding
import com.bumptech.glide.request.target.Target
import com.cyvodex.ad.RetryImageTarget
import com.cyvodex.ad.SnackbarUtils
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback

/**
 * Hilt entry point, needed so withCreationCallback can reach the assisted factory when the page
 * view model is created.
 */
@AndroidEntryPoint
class LeafletPageFragment : LeafletPageFragmentBase() {

    /**
     * Scoped to the hosting activity, so every page fragment in it shares this instance and its
     * shopping list interactor.
     */
    private val activityViewModel by activityViewModels<ImagesActivityViewModel>()

    // The assisted factory gets the hosting activity's data and the shared shopping list interactor
    private val viewModel: LeafletPageViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<LeafletPageViewModel.Factory> { factory ->
                factory.create(
                    (activity as ImagesActivityBase).leaflet,
                    activityViewModel.shoppingListInteractor
                )
            }
        }
    )

    private var _binding: LeafletPageBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    companion object {
        /**
         * Stores the content hash and position in the arguments bundle, which the framework
         * restores when it recreates the fragment.
         */
        fun newInstance(position: Int, currentContentHash: String?): LeafletPageFragment {
            val fragment = LeafletPageFragment()
            fragment.arguments = bundleOf("leaflet_id" to currentContentHash, "position" to position)
            return fragment
        }
    }

    /**
     * Turns each one-time view model event into UI: a confirmation dialog, one of three snackbars,
     * or the articles bottom sheet hosted by the child fragment manager.
     */
    private fun handleAction(action: LeafletPageViewModel.Event) {
        when (action) {
            is LeafletPageViewModel.Event.ShowArticleRemoveConfirmation -> showArticleDialog(
                action.article,
                action.articleClickSource
            )
            is LeafletPageViewModel.Event.OnOutdatedArticleClicked -> showExpiredSnackbar(action.endDate)
            is LeafletPageViewModel.Event.OnArticleAddedToShoppingList -> showAddedToListSnackbar(
                action.shoppingListId,
                action.articleName
            )
            is LeafletPageViewModel.Event.OnArticleRemovedFromShoppingList -> showRemovedFromListSnackbar(
                action.shoppingListId,
                action.articleName
            )
            is LeafletPageViewModel.Event.OpenArticlesBottomSheet -> ArticlesBottomSheet.newInstance(
                action.pageIndex,
                action.pageUrl,
                action.bitmapWidth,
                action.bitmapHeight,
                action.filteredArticlesIds,
                action.articleClickSource
            ).show(childFragmentManager, "articles_bottom_sheet")
        }
    }

    /**
     * A null area leaves the view untouched. Non-empty coordinates clear the whole-page tap
     * listener, so taps are handled by the areas instead; a later handleUiState call sets that
     * listener again.
     */
    private fun updateAreas(areasData: LeafletPageViewModel.AreasData) {
        areasData.area?.let {
            binding.leafletView.setAreaCoordinates(it.coordinates)
            if (it.coordinates.isNotEmpty()) {
                binding.leafletView.setOnClickListener(null)
            }
        }
    }

    private fun updateArticles(articles: List<ArticleFromList>) {
        binding.leafletView.setArticles(articles)
    }

    private fun handleUiState(uiState: LeafletPageViewModel.UiState) {
        // Nothing is drawn until the state carries a leaflet.
        val leaflet = uiState.leaflet ?: return
        // The tag includes the position, so the page at position 2 is tagged currentView2.
        binding.leafletView.tag = "currentView${uiState.position}"
        // Only shopping list tallerio have a list id. Every other leaflet passes null to the
        // selection source.
        val shoppingListId = when (leaflet) {
            is ShoppingListLeaflet -> leaflet.getShoppingListId()
            else -> null
        }
        // Selection source reading the shared shopping list repository, scoped to the list id when
        // there is one.
        val repoSource = LeafletSelectionRepoSource(
            activityViewModel.shoppingListInteractor.repository,
            shoppingListId,
        )
        val currentContentImageUrl = leaflet.getPageImage(uiState.position)
        // The view takes adapters of any selection type; this one draws LeafletSelections.
        @Suppress("UNCHECKED_CAST")
        binding.leafletView.setAdapter(
            LeafletSelectionAdapter(
                    repoSource,
                    currentContentImageUrl!!,
                    uiState.position,
            ) as SelectableTouchImageView.Adapter<Selectable>
        )

        // Tapping the page opens its redirect link, if it has one
        binding.leafletView.setOnClickListener {
            // The redirect lookups use position plus one, so the page at position 0 is queried as
            // 1.
            val position = uiState.position + 1
            if (leaflet.hasPageRedirection(position)) {
                leaflet.getPageRedirection(position)?.let { link ->
                    if (link != "") {
                        // Inserted pages and ordinary pages are logged as different redirect kinds
                        // before the link opens.
                        if (leaflet.hasInsertAt(position)) {
                            AppAnalytics.trackInsertRedirect(leaflet, position, link)
                        } else {
                            AppAnalytics.trackPageRedirect(leaflet, position, link)
                        }
                        requireActivity().openUri(Uri.parse(link))
                    }
                }
            }
        }

        // The listener gets this fragment so it can open area links through the hosting activity.
        binding.leafletView.setAreasClickListener(
            LinkClickListener(
                leaflet,
                uiState,
                this
            )
        )

        // The image loads after the adapter and page listener are set, so the view is configured
        // before the image arrives.
        loadImage(uiState.position, currentContentImageUrl, leaflet)

        // Both callbacks pass the image's original size to the view model, or 0 for width and
        // height while that size is still unknown.
        binding.leafletView.setArticlesClickListener(object : ArticlesClickListener {
            override fun onArticlesClick(articlesInClickRegion: List<ArticleFromList>) {
                viewModel.onArticlesClicked(
                    articlesInClickRegion,
                    binding.leafletView.originalSize?.width ?: 0,
                    binding.leafletView.originalSize?.height ?: 0
                )
            }

            override fun onArticlesLongClick(articlesInClickRegion: List<ArticleFromList>) {
                viewModel.onArticlesLongClicked(
                    articlesInClickRegion,
                    binding.leafletView.originalSize?.width ?: 0,
                    binding.leafletView.originalSize?.height ?: 0
                )
            }
        })
    }

    /**
     * Loads the full page image at its original size, with the page preview as a thumbnail shown
     * first. The progress bar shows until the size callback ends; on failure the listener calls
     * showRetry with the same arguments.
     */
    private fun loadImage(
        position: Int,
        currentContentImageUrl: String,
        leaflet: Leaflet
    ) {
        // Resets the scale type on every load, including retries, before the new image is drawn.
        binding.leafletView.scaleType = ImageView.ScaleType.FIT_CENTER
        binding.progress.visibility = View.VISIBLE

        Glide.with(this)
            .load(currentContentImageUrl)
            .override(Target.SIZE_ORIGINAL)
            .thumbnail(
                Glide.with(this)
                    .load(leaflet.getPagePreviewUrl(position))
            )
            .listener(
                RetryImageTarget(
                    binding.leafletView,
                    binding.progress
                ) {
                    showRetry(position, currentContentImageUrl, leaflet)
                }
            )
            .into(binding.leafletView)

        // Reads the image size separately and hands it to leafletView; its last callback hides the
        // progress bar.
        ImageSizeLoader.loadSize(
            this,
            Uri.parse(currentContentImageUrl),
            { size -> binding.leafletView.setImageSize(size) },
            { binding.progress.visibility = View.GONE },
        )
    }

    /**
     * Shows the retry overlay. Its button repeats loadImage with the same page, URL and leaflet,
     * then hides the overlay.
     */
    private fun showRetry(
        position: Int,
        currentContentImageUrl: String,
        leaflet: Leaflet
    ) {
        binding.retry.root.isVisible = true
        binding.retry.retryButton.setOnClickListener {
            loadImage(position, currentContentImageUrl, leaflet)
            binding.retry.root.isGone = true
        }
    }

    /**
     * Each flow is collected only while the view lifecycle is at least STARTED and stops with the
     * view, so handlers never touch a destroyed binding.
     */
    private fun registerObservers() {
        // Collect UI state with lifecycle awareness
        viewModel.uiState.observeWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED, ::handleUiState)

        // Collect areas state
        viewModel.areasData.observeWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED, ::updateAreas)

        // Collect articles state
        viewModel.articles.observeWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED, ::updateArticles)

        // Collect one-time actions
        viewModel.events.observeWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED, ::handleAction)

        // Activity-level state comes from LiveData
        activityViewModel.uiState.observe(viewLifecycleOwner) { activityUiState ->
            binding.leafletView.setAnyArticlesInTallerio(activityUiState.isArticlesButtonVisible)
        }
    }

    private fun showExpiredSnackbar(endDate: String) {
        SnackbarUtils.show(binding.root, getString(R.string.L, endDate)).show()
    }

    /**
     * Confirming removes the article through the view model with the original click source; the
     * negative button only dismisses.
     */
    private fun showArticleDialog(
        article: ArticleFromList,
        articleClickSource: AppAnalytics.ArticleClickSource
    ) {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.bc)
            .setPositiveButton(R.string.ac) { _, _ ->
                viewModel.removeArticleFromShoppingList(article, articleClickSource)
            }
            .setNegativeButton(R.string.Zb, null)
            .show()
    }

    /**
     * The snackbar action logs the choice, then opens the shopping list the article was added to.
     */
    private fun showAddedToListSnackbar(shoppingListId: Long, productName: String) {
        SnackbarUtils.show(binding.root, getString(R.string.N, productName))
            .setAction(R.string.zb) {
                AppAnalytics.trackShoppingListChosenFromToast()
                ShoppingListActivity.start(
                    requireContext(),
                    shoppingListId,
                    false
                )
            }
            .show()
    }

    /**
     * Same action as the added snackbar, but with the removal message; it opens the list the
     * article was removed from.
     */
    private fun showRemovedFromListSnackbar(shoppingListId: Long, productName: String) {
        SnackbarUtils.show(binding.root, getString(R.string.K, productName))
            .setAction(R.string.zb) {
                AppAnalytics.trackShoppingListChosenFromToast()
                ShoppingListActivity.start(
                    requireContext(),
                    shoppingListId,
                    false
                )
            }
            .show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = LeafletPageBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * The adapter is unregistered while the binding is still set; after _binding is nulled, the
     * view can no longer be reached.
     */
    override fun onDestroyView() {
        binding.leafletView.unregisterAdapter()
        _binding = null
        super.onDestroyView()
    }

    /**
     * The cast is unchecked. If the activity view model does not implement
     * SelectionInteractionListener, it fails here when the view is created.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity view model must implement SelectionInteractionListener. Its item type is
        // not checked at runtime.
        binding.leafletView.setInteractionListener(
            activityViewModel as SelectionInteractionListener<Selectable>
        )

        // Observers are registered after the interaction listener is set, so early state and
        // events find the view fully wired.
        registerObservers()
    }

    /**
     * Add mode changes only when the overlay state actually flips, so repeated calls with the same
     * value don't reach the view model; the overlay is set either way.
     */
    fun setPageVisible(shouldShow: Boolean) {
        if (binding.leafletView.isOverlayShown() != shouldShow) {
            viewModel.setAddMode(shouldShow)
        }
        binding.leafletView.setOverlayShown(shouldShow)
    }
}

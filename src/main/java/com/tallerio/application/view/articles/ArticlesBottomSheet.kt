/*
 * Shows a bottom sheet listing articles whose add and remove actions go to a shopping list.
 * newInstance packs the page, bitmap size, article id filter and optional click source into the
 * fragment arguments. The view model is built with the activity view model's shopping list
 * interactor. Adapter clicks go to the view model, which sends back UI state that drives the list,
 * progress bar and empty view. It also sends events that open a removal confirmation dialog. The
 * adapter must exist before observers are registered.
 */
package com.tallerio.application.view.articles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tallerio.application.ImagesActivityViewModel
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.getDrawableCompat
import com.cyvodex.ad.ArticlesAdapter
import com.cyvodex.ad.ArticlesBottomSheetBinding
import com.cyvodex.ad.ArticlesItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback

@AndroidEntryPoint
class ArticlesBottomSheet : HiltArticlesBottomSheet() {

    companion object {
        const val TAG = "articles_bottom_sheet"

        fun newInstance(
            pageIndex: Int,
            pageUrl: String,
            bitmapWidth: Int,
            bitmapHeight: Int,
            filteredArticlesIds: List<String>,
            source: AppAnalytics.ArticleClickSource? = null,
        ) =
            ArticlesBottomSheet().apply {
                // The click source is stored by its enum name and left out when null, so code
                // reading these arguments must handle it being absent.
                arguments = Bundle().apply {
                    putInt("key_page_index", pageIndex)
                    putInt("key_bitmap_width", bitmapWidth)
                    putInt("key_bitmap_height", bitmapHeight)
                    putString("key_page_url", pageUrl)
                    // The list is copied into a new ArrayList because putStringArrayList takes
                    // that type; an empty filter gives an empty list, not a missing key.
                    putStringArrayList(
                        "key_filtered_articles_ids",
                        ArrayList<String>().apply { addAll(filteredArticlesIds) },
                    )
                    source?.let { putString("key_key_article_click_source", it.name) }
                }
            }
    }

    private lateinit var adapter: ArticlesAdapter
    private val activityViewModel: ImagesActivityViewModel by activityViewModels()

    // Assisted creation: the view model gets the activity's shopping list interactor
    private val viewModel: ArticlesBottomSheetViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback { factory: ArticlesBottomSheetViewModel.Factory ->
                factory.create(activityViewModel.shoppingListInteractor)
            }
        },
    )

    private var binding: ArticlesBottomSheetBinding? = null
    /**
     * Throws a NullPointerException if used before onCreateView has assigned binding.
     */
    private val requireBinding get() = binding!!

    private fun handleEvent(event: ArticlesBottomSheetViewModel.Event) {
        when (event) {
            is ArticlesBottomSheetViewModel.Event.ShowRemoveArticleFromShoppingListConfirmation -> {
                // Only the positive button sends the event's article back to the view model; the
                // negative button just closes the dialog.
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.bc)
                    .setPositiveButton(R.string.ac) { _, _ ->
                        viewModel.onRemoveArticleFromShoppingListConfirmed(event.article)
                    }
                    .setNegativeButton(R.string.Zb, null)
                    .show()
            }
        }
    }

    private fun handleUiState(uiState: ArticlesBottomSheetViewModel.UiState) {
        // Uses the lateinit adapter, so this handler must not run before onViewCreated assigns it.
        adapter.submitList(uiState.articles)
        requireBinding.run {
            // For example, isLoading true with no articles shows only the progress bar; isLoading
            // false with no articles shows only the empty view.
            progressBar.visibility = if (uiState.isLoading) View.VISIBLE else View.GONE
            // The empty view shows only once loading has finished with no articles.
            emptyContainer.visibility =
                if (!uiState.isLoading && uiState.articles.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun registerObservers() = with(viewModel) {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        getUiStateLiveData().observe(viewLifecycleOwner, ::handleUiState)
        getEventLiveData().observe(viewLifecycleOwner, ::handleEvent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ArticlesBottomSheetBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before registerObservers is called, because the first UI state delivery calls
        // submitList on this adapter.
        adapter = ArticlesAdapter(viewModel::onAddArticleToShoppingList, viewModel::onRemoveArticleClick)

        requireBinding.run {
            // Both buttons simply dismiss the sheet.
            closeButton.setOnClickListener { dismiss() }
            dismissButton.setOnClickListener { dismiss() }
            recyclerView.addItemDecoration(
                ArticlesItemDecoration(
                    getDrawableCompat(R.drawable.p3),
                ),
            )
            recyclerView.adapter = adapter
        }

        registerObservers()
    }
}

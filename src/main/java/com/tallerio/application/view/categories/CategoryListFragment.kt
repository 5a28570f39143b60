/*
 * Shows categories in a grid and opens another screen when one is tapped. The view model's
 * categories stream drives the screen: each Result sets the progress bar and the swipe-refresh
 * spinner, and only a success hands its list to the adapter. Pull-to-refresh and the retry button
 * both call refreshData on the same view model. The binding lives only from onCreateView to
 * onDestroyView, so all view access must stay inside that window.
 */
package com.tallerio.application.view.categories

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Result
import com.tallerio.application.models.Category
import com.cyvodex.ad.CategoriesAdapter
import com.cyvodex.ad.CategoryClickListener
import com.cyvodex.ad.CategoryListFragmentBinding
import com.cyvodex.ad.LeafletViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
@Keep
class CategoryListFragment : CategoryListFragmentBase(), CategoryClickListener {

    private var _binding: CategoryListFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null then.
     */
    private val binding get() = _binding!!

    private val viewModel: LeafletViewModel by viewModels()

    /**
     * The adapter calls this because the fragment passes itself as the click listener when
     * building the adapter.
     */
    override fun onCategoryClick(category: Category) {
        TallerioFromCategoryActivity.start(requireContext(), category.usableName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CategoryListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding here releases the old view
        // tree.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this fragment logs the navigation again.
        AppAnalytics.trackCategoriesNavigation(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep the last items clear of the bottom system bar
        ViewCompat.setOnApplyWindowInsetsListener(binding.categoryList) { v, insets ->
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            // With a 48px bottom bar the list gets 48px bottom padding, replacing any earlier
            // bottom padding while keeping the other sides.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottomInset)
            insets
        }

        val adapter = CategoriesAdapter(clickListener = this)
        // Portrait gives 2 columns and any other orientation 3; this is worked out again each time
        // the view is created.
        val numberOfColumns =
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                PORTRAIT_SPAN_COUNT
            else
                LANDSCAPE_SPAN_COUNT

        binding.categoryList.layoutManager = GridLayoutManager(requireContext(), numberOfColumns)
        binding.categoryList.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { viewModel.refreshData() }
        binding.loadingState.retryButton.setOnClickListener { viewModel.refreshData() }

        // Tying the observer to viewLifecycleOwner removes it with the view, matching the
        // binding's lifetime.
        viewModel.categories.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    binding.loadingState.progressBar.visibility = View.GONE
                    binding.swipeRefresh.isRefreshing = false
                    // Error and in-progress results leave the last submitted list on screen.
                    adapter.submitList(result.value)
                }

                is Result.Error -> {
                    binding.loadingState.progressBar.visibility = View.VISIBLE
                    binding.swipeRefresh.isRefreshing = false
                }

                is Result.InProgress -> {
                    binding.loadingState.progressBar.visibility = View.GONE
                    binding.swipeRefresh.isRefreshing = true
                }
            }
        }
    }

    companion object {
        private const val PORTRAIT_SPAN_COUNT = 2
        private const val LANDSCAPE_SPAN_COUNT = 3
    }
}

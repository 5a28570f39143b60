/*
 * Shows the end-of-recipe screen nested in a parent fragment and shares the parent's
 * RecipeDetailsViewModel, so tapping the go-to-top button reports to the same model the parent
 * uses. The view binding exists only between onCreateView and onDestroyView. The bottom container
 * is padded by the system-bar bottom inset.
 */
package com.tallerio.application.view.recipe.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.core.view.ViewCompat
import com.cyvodex.ad.RecipeEndBinding
import androidx.core.view.WindowInsetsCompat

class RecipeEndFragment : Fragment() {

  /**
   * Scoped to the parent fragment, so parent and child get one view model instance;
   * requireParentFragment throws if this fragment is not nested.
   */
  private val viewModel: RecipeDetailsViewModel by viewModels({ requireParentFragment() })

  private var _binding: RecipeEndBinding? = null

  /**
   * Throws if read before onCreateView or after onDestroyView.
   */
  private val binding get() = _binding!!

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    _binding = RecipeEndBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the fragment keeps no reference to the destroyed view hierarchy.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.goToTopButton.setOnClickListener { onButtonClick(this) }
    ViewCompat.setOnApplyWindowInsetsListener(binding.bottomContainer) { v, insets -> applyBottomInsets(v, insets) }
  }

  private fun onButtonClick(fragment: RecipeEndFragment) {
    fragment.viewModel.onGoToRecipeTopClicked()
  }

  private fun applyBottomInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val safeInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    // Keeps the other paddings and replaces only the bottom one, e.g. a 48 px navigation bar gives
    // 48 px bottom padding.
    v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, safeInset.bottom)
    // Returned unconsumed so child views still receive the insets.
    return insets
  }

  companion object {

    fun create(): RecipeEndFragment = RecipeEndFragment()
  }
}

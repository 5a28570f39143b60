/*
 * Fragment that shows the items of one category. newInstance stores the data source type and the
 * category name in its arguments, and onViewCreated keeps the content clear of the system bars.
 */
package com.tallerio.application.view.categories

import android.os.Bundle
import android.view.View
import com.tallerio.application.view.tallerio.DataSource
import androidx.core.view.ViewCompat
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.view.WindowInsetsCompat

@AndroidEntryPoint
class CategoryTallerioFragment : CategoryTallerioFragmentBase() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the bottom of the content by the bottom window inset
        ViewCompat.setOnApplyWindowInsetsListener(binding.content) { v, insets ->
            val navigationBarPaddingBottom = insets
                .getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            // Only the bottom padding changes; the other sides keep their current values.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navigationBarPaddingBottom)

            // The insets are passed on unconsumed, so child views still receive them.
            insets
        }
    }

    companion object {

        fun newInstance(categoryUsableName: String): CategoryTallerioFragment {
            return CategoryTallerioFragment().apply {
                arguments = Bundle().apply {
                    // These keys are plain strings, so the code that reads them must use the same
                    // spelling.
                    putSerializable("dataSource", DataSource.CATEGORIES)
                    putString("dataSourceId", categoryUsableName)
                }
            }
        }
    }
}

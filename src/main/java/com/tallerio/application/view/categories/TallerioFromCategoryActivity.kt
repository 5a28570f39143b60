/*
 * Opens one category's items. start puts the category name into the intent, and onCreate reads it
 * back, uses it as the toolbar title and passes it to CategoryTallerioFragment. The fragment is
 * added only on the first creation.
 */
package com.tallerio.application.view.categories

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tallerio.application.R
import com.tallerio.application.common.setWindowStyleFooterBackFbc
import com.tallerio.application.common.setupToolbar
import com.cyvodex.ad.ActivityTallerioFromCategoryBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TallerioFromCategoryActivity : TallerioFromCategoryActivityBase() {

    private lateinit var binding: ActivityTallerioFromCategoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTallerioFromCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Throws IllegalArgumentException when the activity was launched without the extra, for
        // example not through start.
        val categoryName = requireNotNull(intent.getStringExtra(CATEGORY_NAME_KEY))

        setWindowStyleFooterBackFbc(R.id.tallerio_from_category_root)
        setupToolbar(binding.toolbar, categoryName) { handleBackPress() }

        // After recreation the FragmentManager restores the fragment it already holds, so adding
        // it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                this.setReorderingAllowed(true)
                val fragment = CategoryTallerioFragment.newInstance(categoryName)
                add(R.id.fragment_container, fragment)
                commit()
            }
        }
    }

    private fun handleBackPress() {
        onBackPressedDispatcher.onBackPressed()
    }

    companion object {

        private const val CATEGORY_NAME_KEY = "key_category_name"

        /**
         * The same name serves as the toolbar title and as the fragment's dataSourceId.
         */
        fun start(context: Context, categoryUsableName: String) {
            val intent = Intent(context, TallerioFromCategoryActivity::class.java).apply {
                putExtra(CATEGORY_NAME_KEY, categoryUsableName)
            }

            context.startActivity(intent)
        }
    }
}

/*
 * Screen that hosts the categories layout under a titled toolbar. onCreate inflates the binding,
 * sets it as content, applies the window style and wires the toolbar's back action to the
 * back-press dispatcher. start opens it from any Context with an intent that carries no extras.
 */
package com.tallerio.application.view.categories

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tallerio.application.R
import com.tallerio.application.common.setWindowStyle
import com.tallerio.application.common.setupToolbar
import com.cyvodex.ad.ActivityCategoriesBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CategoriesActivity : CategoriesActivityBase() {

    private lateinit var binding: ActivityCategoriesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCategoriesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setWindowStyle(this)
        setupToolbar(binding.toolbar, getString(R.string.categories_title)) { handleBackPress() }
    }

    private fun handleBackPress() {
        // Goes through the dispatcher, so any registered back callbacks handle the event before
        // the default finish.
        onBackPressedDispatcher.onBackPressed()
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, CategoriesActivity::class.java)

            context.startActivity(intent)
        }
    }
}

/*
 * Shows the hidden-stores screen. It inflates its layout, sets up the toolbar and, on a fresh
 * start only, adds a HiddenStoresFragment into the fragment container. Callers open it through
 * start, which asks for a result under REQUEST_CODE, and finishWithResultOk sets that result to
 * OK.
 */
package com.tallerio.application.view.hidden

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.add
import androidx.fragment.app.commit
import com.tallerio.application.R
import com.tallerio.application.common.setupToolbar
import com.cyvodex.ad.ActivityHiddenStoresBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HiddenStoresActivity : HiddenStoresActivityBase() {

    companion object {
        const val REQUEST_CODE = 1100
        fun start(activity: Activity) {
            val intent = Intent(activity, HiddenStoresActivity::class.java)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityHiddenStoresBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(findViewById(R.id.toolbar))

        // The add is skipped when state is restored, because the fragment manager re-creates the
        // fragment it already holds and a second one would be stacked on top.
        if (savedInstanceState == null) supportFragmentManager.commit {
            setReorderingAllowed(true)
            add<HiddenStoresFragment>(R.id.fragment_container)
        }
    }

    fun finishWithResultOk() {
        setResult(Activity.RESULT_OK)
    }
}

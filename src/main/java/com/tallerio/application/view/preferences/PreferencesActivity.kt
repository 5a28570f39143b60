/*
 * Hosts the preferences screen. start launches it from any activity. onCreate sets the layout,
 * applies insets to the root view and configures the toolbar with the preferences title. onResume
 * reports a personalisation navigation to analytics each time the screen returns to the
 * foreground.
 */
package com.tallerio.application.view.preferences

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Extensions
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PreferencesActivity : PreferencesActivityBase() {

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, PreferencesActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preferences)
        Extensions.applyInsets(this, R.id.preferences_root)

        Extensions.setupToolbar(
            this, findViewById<Toolbar>(R.id.toolbar),
            getString(R.string.preferences_title),
            null,
            null,
            ::handleBackPressed
        )
    }

    override fun onResume() {
        super.onResume()
        AppAnalytics.trackPersonalisationNavigation(this)
    }

    /**
     * Goes through onBackPressedDispatcher so that registered back callbacks run before the
     * activity finishes, the same as with the system back button.
     */
    private fun handleBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }
}

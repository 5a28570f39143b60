/*
 * Hosts the location-setting screen. It inflates the layout, applies window insets and sets up a
 * toolbar whose navigation action goes through the back-press dispatcher, so it behaves like the
 * system back action. It then passes the caller's close-on-change flag to the embedded
 * SetLocationFragment. Callers start it through launch, which writes the same extra key that
 * onCreate reads. onResume reports every visit to analytics.
 */
package com.tallerio.application.view.localization

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Extensions
import com.cyvodex.ad.ActivityLocationBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LocationActivity : LocationActivityBase() {


    private lateinit var binding: ActivityLocationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)


        Extensions.setupWindowInsets(this, android.R.id.content)

        val toolbar: Toolbar = findViewById(R.id.Zb)
        Extensions.setupToolbar(
            this,
            toolbar,
            getString(R.string.U5),
            R.drawable.D0,
            null
        ) {
            onBackPressedDispatcher.onBackPressed()
        }
        // The cast requires the fragment held by fragmentContainer to be a SetLocationFragment,
        // and it runs only after setContentView has attached the layout.
        val setLocationFragment: SetLocationFragment =
            binding.fragmentContainer.getFragment() as SetLocationFragment
        // If the Intent lacks the extra, the flag defaults to false and the fragment is not asked
        // to close.
        setLocationFragment.setShouldClose(
            intent.getBooleanExtra(
                closeOnLocationChangeKey,
                false
            )
        )
    }

    fun closeScreen() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Tracking in onResume rather than onCreate counts each return to the screen, not just the
        // first creation.
        AppAnalytics.trackNavigateLocalisation(this)
    }

    companion object {
        private const val closeOnLocationChangeKey = "CLOSE_ON_LOCATION_CHANGE_KEY"

        fun launch(activity: Activity, closeOnLocationChange: Boolean) {
            val intent = Intent(activity, LocationActivity::class.java)
            intent.putExtra(closeOnLocationChangeKey, closeOnLocationChange)
            activity.startActivity(intent)
        }
    }
}

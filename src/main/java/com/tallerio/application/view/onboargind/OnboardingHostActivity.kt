/*
 * Hosts the onboarding screens: the companion start helper opens it with a plain intent, and
 * onCreate inflates the binding, applies configureScreen and sets a default result.
 */
package com.tallerio.application.view.onboargind

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tallerio.application.common.configureScreen
import com.cyvodex.ad.ActivityOnboardingHostBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OnboardingHostActivity : OnboardingBaseActivity() {

    private lateinit var binding: ActivityOnboardingHostBinding

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, OnboardingHostActivity::class.java)
            context.startActivity(intent)
        }

        const val REQUEST_ONBOARDING_KEY = "REQUEST_ONBOARDING"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureScreen()
        // Defaults the result to canceled, so a caller waiting for a result sees RESULT_CANCELED
        // unless another result replaces it before the activity finishes.
        setResult(RESULT_CANCELED)
    }

}

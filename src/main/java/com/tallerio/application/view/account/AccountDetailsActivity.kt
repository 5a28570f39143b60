/*
 * Shows the account details screen: on a fresh start it puts AccountDetailsFragment into the v3
 * container, then observes the view model's state. A ShowLogoutWarningDialog state opens the
 * logout warning dialog, whose callback closes the view model and then finishes the activity; all
 * other states are ignored.
 */
package com.tallerio.application.view.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.commit
import com.tallerio.application.MainAction
import com.tallerio.application.R
import com.tallerio.application.common.Extensions
import com.cyvodex.ad.AccountDetailsViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AccountDetailsActivity : HiltAccountActivity() {

    companion object {

        fun start(context: Context) {

            val starter = Intent(context, AccountDetailsActivity::class.java)
            context.startActivity(starter)
        }
    }

    private val viewModel: AccountDetailsViewModel by viewModels()



    private fun onStateChanged(state: MainAction) {
        when(state) {
            is MainAction.ShowLogoutWarningDialog -> Extensions.showLogoutWarningDialog(this) {
                closeAndFinish()
            }
            else -> {}
        }
    }

    private fun closeAndFinish() {
        viewModel.close()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_details)

        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment and replacing it would be redundant.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                replace(R.id.v3, AccountDetailsFragment::class.java, null, null)
            }
        }

        // Tied to this activity's lifecycle, so states are delivered only while it is at least
        // started.
        viewModel.state.observe(this, ::onStateChanged)

    }
}

/*
 * Hosts the card selection screen: it inflates the layout, adds CardSelectFragment once into its
 * container and then watches the view model's state. A GoToStore state hands the store name back
 * to the caller with RESULT_OK and closes the screen. An IdleAction state closes it without
 * setting a result.
 */
package com.tallerio.application.view.loyaltycard.cardSelect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.add
import androidx.fragment.app.commit
import com.tallerio.application.R
import com.tallerio.application.common.Extensions
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.CardSelectBinding

@AndroidEntryPoint
class CardSelectActivity: HiltCardSelectActivity() {
    private val viewModel: CardSelectViewModel by viewModels()
    private var cardSelectBinding: CardSelectBinding? = null
    /**
     * Set only in onCreate, so reading it before inflation throws.
     */
    private val binding: CardSelectBinding
        get() = cardSelectBinding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        cardSelectBinding = CardSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Extensions.configureWindow(this)

        // Skipped on recreation, because the fragment manager restores the earlier fragment and
        // adding it again would stack a duplicate.
        if(savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add<CardSelectFragment>(R.id.w3)
            }
        }

        viewModel.state.observe(this) {
            handleViewEvent(it)
        }

    }

    private fun handleViewEvent(event: CardSelectViewModel.CardSelectAction){
        when (event) {
            is CardSelectViewModel.CardSelectAction.GoToStore -> {
                val intent = Intent()
                intent.putExtra("KEY_STORE_NAME", event.storeName)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            is CardSelectViewModel.CardSelectAction.IdleAction -> {
                // No result is set here, so the caller gets the default canceled result.
                finish()
            }
            else -> {}
        }
    }

}

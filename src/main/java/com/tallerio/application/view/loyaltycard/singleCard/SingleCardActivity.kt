/*
 * Hosts a SingleCardFragment in this screen and finishes the screen when its view model reports a
 * card was added or removed, or asks to go to a store. On first creation the intent's card
 * definition and edit-mode and hide-delete flags are copied into the fragment's arguments. Events
 * arrive through the activity-scoped view model's LiveData, so they are observed after the
 * fragment is set up.
 */
package com.tallerio.application.view.loyaltycard.singleCard

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.fragment.app.add
import androidx.fragment.app.commit
import com.tallerio.application.R
import com.tallerio.application.common.setupWindow
import com.cyvodex.ad.ActivitySingleCardBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SingleCardActivity : HiltSingleCardActivity() {

    companion object {
        const val EXTRA_CARD_DEFINITION = "KEY_CARD_DEFINITION"
        const val EXTRA_START_IN_EDIT_MODE = "KEY_START_IN_EDIT_MODE"
        const val EXTRA_HIDE_DELETE = "KEY_HIDE_DELETE"
    }

    private var _binding: ActivitySingleCardBinding? = null
    /**
     * Throws if read before onCreate has inflated the layout.
     */
    private val binding get() = _binding!!

    private val viewModel: SingleCardViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivitySingleCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow()

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit(allowStateLoss = false) {
                setReorderingAllowed(true)
                add<SingleCardFragment>(R.id.w3, args = Bundle().apply {
                    // Callers must supply the card definition, otherwise this throws a
                    // NullPointerException.
                    putParcelable(EXTRA_CARD_DEFINITION, intent.getParcelableExtra<Parcelable>(EXTRA_CARD_DEFINITION)!!)
                    putBoolean("KEY_START_IN_EDIT_MODE", intent.getBooleanExtra("KEY_START_IN_EDIT_MODE", false))
                    putBoolean("KEY_HIDE_DELETE", intent.getBooleanExtra("KEY_HIDE_DELETE", false))
                })
            }
        }

        viewModel.events.observe(this) { event -> handleEvent(event) }
        // Leaving by back press or any event still reports RESULT_OK, with no data.
        setResult(RESULT_OK)
    }

    private fun handleEvent(event: SingleCardViewModel.SingleCardEvent) {
        when (event) {
            is SingleCardViewModel.SingleCardEvent.CardAdded -> finish()
            is SingleCardViewModel.SingleCardEvent.GoToStore -> {
                val intent = Intent()
                intent.putExtra("KEY_STORE_NAME", event.storeName)
                // Replaces the default result so the caller also receives the store name.
                setResult(RESULT_OK, intent)
                finish()
            }
            is SingleCardViewModel.SingleCardEvent.CardRemoved -> finish()
        }
    }
}

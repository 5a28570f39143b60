package com.cyvodex.ad

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tallerio.application.api.LoyaltyCardDefinition
import com.tallerio.application.view.loyaltycard.singleCard.SingleCardActivity

/**
 * Shows or edits one loyalty card in SingleCardActivity. The result is the name of a store whose
 * leaflets the user chose to open from the card, or null.
 */
class EditCardContract : ActivityResultContract<EditCardContract.Input, String?>() {

    data class Input(
        val cardDefinition: LoyaltyCardDefinition,
        val startInEditMode: Boolean,
        val hideDelete: Boolean
    )

    override fun createIntent(context: Context, input: Input): Intent =
        Intent(context, SingleCardActivity::class.java)
            .putExtra(SingleCardActivity.EXTRA_CARD_DEFINITION, input.cardDefinition)
            .putExtra(SingleCardActivity.EXTRA_START_IN_EDIT_MODE, input.startInEditMode)
            .putExtra(SingleCardActivity.EXTRA_HIDE_DELETE, input.hideDelete)

    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        if (resultCode == Activity.RESULT_OK) intent?.getStringExtra("KEY_STORE_NAME") else null
}

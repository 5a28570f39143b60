package com.cyvodex.ad

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tallerio.application.api.LoyaltyCardDefinition
import com.tallerio.application.view.loyaltycard.cardSelect.CardSelectActivity

/**
 * Adds a loyalty card: opens the store picker (CardSelectActivity). It answers either with a
 * store whose leaflets should be opened, or with the newly added card.
 */
class AddLoyaltyCardContract : ActivityResultContract<Unit, AddLoyaltyCardContract.Result>() {

    data class Result(
        val stringResult: String?,
        val cardDefinition: LoyaltyCardDefinition?
    )

    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, CardSelectActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return Result(null, null)
        }
        return Result(
            intent.getStringExtra(KEY_STORE_NAME),
            intent.getParcelableExtra(KEY_CARD_NAME)
        )
    }

    private companion object {
        const val KEY_STORE_NAME = "KEY_STORE_NAME"
        const val KEY_CARD_NAME = "KEY_CARD_NAME"
    }
}

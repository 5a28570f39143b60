package com.cyvodex.ad

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.zxing.client.android.Intents
import com.tallerio.application.api.LoyaltyCardDefinition
import com.tallerio.application.view.loyaltycard.BarcodeScannerActivity

/**
 * Scans the barcode of a loyalty card in BarcodeScannerActivity. On RESULT_OK the returned card
 * carries the scanned number and barcode format; the scanner's own result codes (card entered by
 * hand, camera permission denied) come back with the card unchanged.
 */
class ScanCardContract : ActivityResultContract<LoyaltyCardDefinition, ScanCardContract.ScanResult>() {

    data class ScanResult(
        val resultCode: Int,
        val card: LoyaltyCardDefinition?
    )

    override fun createIntent(context: Context, input: LoyaltyCardDefinition): Intent =
        Intent(context, BarcodeScannerActivity::class.java)
            .putExtra(BarcodeScannerActivity.EXTRA_CARD, input)

    override fun parseResult(resultCode: Int, intent: Intent?): ScanResult {
        val card: LoyaltyCardDefinition? = intent?.getParcelableExtra(BarcodeScannerActivity.EXTRA_CARD)
        if (resultCode == Activity.RESULT_OK && card != null) {
            intent.getStringExtra(Intents.Scan.RESULT)?.let { card.number = it }
            intent.getStringExtra(Intents.Scan.RESULT_FORMAT)?.let { card.barcodeType = it }
        }
        return ScanResult(resultCode, card)
    }
}

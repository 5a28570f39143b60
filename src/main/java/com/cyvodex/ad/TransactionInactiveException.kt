/*
 * Provider error that always reports the fixed transaction-inactive type string below.
 */
package com.cyvodex.ad

class TransactionInactiveException :
    ProviderException(
        TYPE_TRANSACTION_INACTIVE_ERROR,
    ) {
    companion object {
        const val TYPE_TRANSACTION_INACTIVE_ERROR =
            "androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR"
    }
}

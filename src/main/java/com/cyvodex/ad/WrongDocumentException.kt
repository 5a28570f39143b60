/*
 * ProviderException whose type is the TYPE_WRONG_DOCUMENT_ERROR string below.
 */
package com.cyvodex.ad

class WrongDocumentException : ProviderException(TYPE_WRONG_DOCUMENT_ERROR) {
    companion object {
        const val TYPE_WRONG_DOCUMENT_ERROR = "androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR"
    }
}

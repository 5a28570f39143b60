package com.cyvodex.ad

import android.os.Bundle
import androidx.credentials.internal.FrameworkClassParsingException
import androidx.credentials.provider.CallingAppInfo

class PasswordCredentialOption(
    info: CallingAppInfo?,
    candidateQueryData: Bundle
) : BaseCredentialRequest(
    "android.credentials.TYPE_PASSWORD_CREDENTIAL",
    candidateQueryData,
    info
) {

    companion object {
        /**
         * Parses a [PasswordCredentialOption] from the given bundle.
         *
         * @param bundle the [Bundle] that contains the properties of the derived class [BaseCredentialRequest].
         */
        @JvmStatic
        @Throws(FrameworkClassParsingException::class)
        fun fromBundle(bundle: Bundle, info: CallingAppInfo?): PasswordCredentialOption = try {
            PasswordCredentialOption(info = info, candidateQueryData = bundle)
        } catch (e: Exception) {
            // Any failure while building the option surfaces as FrameworkClassParsingException,
            // the only type this method declares, and the original exception is not attached.
            throw FrameworkClassParsingException()
        }
    }
}

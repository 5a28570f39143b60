package com.cyvodex.ad

import com.iabtcf.decoder.TCString

/**
 * Consent for advertising under IAB TCF: the user consented to storing and accessing information
 * on the device (purpose 1). Without a TC string no consent was given.
 */
class ConsentStore {
    fun isGranted(tcString: TCString?): Boolean =
        tcString?.purposesConsent?.contains(STORE_AND_ACCESS_PURPOSE) == true

    private companion object {
        const val STORE_AND_ACCESS_PURPOSE = 1
    }
}

/*
 * Error that holds two adverts running in the same zone; its message embeds both AdvertInfo
 * strings.
 */
package com.cyvodex.ad.companion.base.analytics

import androidx.annotation.Keep

@Keep
data class DuplicatedAdvertsException(val firstAdInfo: AdvertInfo, val secondAdInfo: AdvertInfo) :
    Exception("Advert $firstAdInfo start running in the same zone as $secondAdInfo")

/*
 * Groups the margin sets for banner and hero zones; neither set may be null.
 */
package com.cyvodex.ad.companion.configuration.model.marginData

import androidx.annotation.Keep

@Keep
data class MarginsData(
    val banner: Margins,
    val hero: Margins
)

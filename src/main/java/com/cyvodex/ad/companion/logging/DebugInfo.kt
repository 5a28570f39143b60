/*
 * Debug record of an ad outcome whose fields Gson writes under the capitalized SerializedName
 * keys; only the ad id and result may be null.
 */
package com.cyvodex.ad.companion.logging

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Suppress("UNUSED, unused")
@Keep
internal class DebugInfo(
	@SerializedName("ApplicationId") val applicationId: String,
	@SerializedName("AdId") val advertisingId: String?,
	@SerializedName("Provider") val provider: String,
	@SerializedName("Placement") val placement: String,
	@SerializedName("Success") val success: Int,
	@SerializedName("AdResult") val adResult: String?,
)

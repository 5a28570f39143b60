package com.cyvodex.ad

import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.adItemData.AdItemData
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Reports an advert item added to the shopping list: an analytics event and the item list's
 * success tracker (as parametrized by [AdItemListTracker]).
 */
object AdItemReporter {
    private const val ATL_PROVIDER = "atl"

    private val httpClient by lazy { OkHttpClient() }

    fun report(adItemData: AdItemData, fromAtl: Boolean) {
        AdCompanion.logAdPrompterItemAdd(if (fromAtl) ATL_PROVIDER else adItemData.type.orEmpty())
        adItemData.adItemListData.parametrizedTrackers?.success?.let { sendTracker(it) }
    }

    /** Fire and forget: a tracker's answer or failure changes nothing. */
    internal fun sendTracker(url: String) {
        val request = Request.Builder().url(url).build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                AdLogger.logError(AdLogger.errorTag, e)
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }
}

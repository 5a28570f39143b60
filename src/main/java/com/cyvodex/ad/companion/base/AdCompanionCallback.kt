/*
 * Base callback that apps extend to receive ad item events, supplying default identifiers and
 * no-op handlers for item, failure and URL events. Its companion turns incoming data into
 * AdItemData by two routes: dispatchUrl decodes a prefixed, Base64-encoded, URL-encoded JSON link,
 * while fetchAtlItems asks the ad service for an item by code asynchronously. Both routes set the
 * item id, track the item list with the getMAID, getListID and getUID values, report it through
 * AdItemReporter and hand it to the callback held in AdCompanion.adCompanionCallback.
 */
package com.cyvodex.ad.companion.base

import android.content.Context
import android.util.Base64
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.cyvodex.ad.AdApiProvider
import com.cyvodex.ad.AdIdentifiers
import com.cyvodex.ad.AdItemListTracker
import com.cyvodex.ad.AdItemReporter
import com.cyvodex.ad.AdProviderType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.configuration.model.adItemData.AdItemData
import com.cyvodex.ad.companion.configuration.model.adItemData.AdItemListData
import java.net.URLDecoder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.nio.charset.Charset

@Keep
abstract class AdCompanionCallback : InterceptedUrlCallback, ItemAddingCallback {

    /**
     * MAID = advertising id
     */
    open fun getMAID(context: Context): String? {
        // The default reads the advertising id from AdIdentifiers; subclasses can override it to
        // supply their own value.
        return AdIdentifiers.getInstance(context).getAdvertisingId()
    }

    /**
     * Returns null by default; the value is passed as the list identifier whenever an item list is
     * tracked.
     */
    open fun getListID(): String? = null

    open fun getUID(): String? = null

    /**
     * Empty defaults let subclasses override only the events they need.
     */
    override fun onItemAdded(adItemData: AdItemData, context: Context, itemAddedZone: ItemAddedZone) {
    }

    override fun onItemFailedToAdd(errorMessage: String?, context: Context, itemAddedZone: ItemAddedZone) {
    }

    override fun onUrlIntercepted(url: String?): Boolean {
        return false
    }

    companion object {
        private const val INTERNAL_LINK_SUFIX = "cyvodex://"

        /**
         * Drops everything up to and including the prefix, Base64-decodes the rest, builds a
         * string with the platform default charset and then URL-decodes it as UTF-8. If the prefix
         * is missing, substringAfter returns the whole string, so all of it is decoded. Invalid
         * Base64 or a bad percent escape throws IllegalArgumentException.
         */
        private fun decodePayload(encodedJson: String?, internalLinkPrefix: String) =
            URLDecoder.decode(
                String(
                    Base64.decode(
                        encodedJson?.substringAfter(internalLinkPrefix)?.toByteArray(),
                        Base64.DEFAULT
                    ),
                    Charset.defaultCharset()
                ), "UTF-8"
            )

        fun parseAdItem(context: Context, data: String): AdItemData {
            val json = decodePayload(data, INTERNAL_LINK_SUFIX)
            val item = Gson().fromJson(json, AdItemData::class.java)
            // The id is the hash of the whole encoded link, so the same link always gives the same
            // id.
            item.id = data.hashCode().toString()
            //Track Ad
            AdItemListTracker.track(item.adItemListData,
                AdCompanion.adCompanionCallback.getMAID(context),
                AdCompanion.adCompanionCallback.getListID(),
                AdCompanion.adCompanionCallback.getUID())
            return item
        }

        /**
         * Malformed encoding (IllegalArgumentException) and malformed JSON (JsonParseException)
         * become null; any other exception still propagates to the caller.
         */
        private fun parseAdItemOrNull(context: Context, data: String): AdItemData? =
            try {
                parseAdItem(context, data)
            } catch (e: IllegalArgumentException) {
                null
            } catch (e: JsonParseException) {
                null
            }

        /**
         * On success the request code itself becomes the item id, and then tracking, onItemAdded,
         * reporting and onItemAddProcessed run in that order. A transport error passes the
         * throwable message to onGetATLItemsFailed, while an HTTP error or an empty body passes
         * the response message.
         */
        fun fetchAtlItems(atlCode: String,
                          context: Context,
                          zone: Zone,
                          onItemAddProcessed: () -> Unit,
                          onGetATLItemsFailed: (context: Context, errorMessage: String?) -> Unit) {


            AdApiProvider.getAdService().getAtlItem(atlCode).enqueue(object : Callback<AdItemData> {
                override fun onFailure(call: Call<AdItemData>, t: Throwable) {
                    onGetATLItemsFailed(context, t.message)
                }


                override fun onResponse(call: Call<AdItemData>,
                                        response: Response<AdItemData>) {

                    if (response.isSuccessful()) {
                        val data = response.body()
                        // A successful response with an empty body is reported through the
                        // failure callback.
                        data?.let {
                            data.id = atlCode

                            //Track Ad
                            AdItemListTracker.track(data.adItemListData,
                                AdCompanion.adCompanionCallback.getMAID(context),
                                AdCompanion.adCompanionCallback.getListID(),
                                AdCompanion.adCompanionCallback.getUID())
                            AdCompanion.adCompanionCallback.onItemAdded(data, context, ItemAddedZone(zone))
                            AdItemReporter.report(data, true)
                            onItemAddProcessed()
                        } ?: onGetATLItemsFailed(context, response.message())
                    } else {
                        onGetATLItemsFailed(context, response.message())
                    }
                }
            })
        }

        /**
         * Returns true only for GAM and SMART when the link starts with the prefix and decodes to
         * an item. Any other provider type, and the default empty URL, give false.
         */
        fun dispatchUrl(context: Context, contentUrl: String = "", type: AdProviderType, zone: Zone?): Boolean =
            when (type) {
                AdProviderType.GAM -> {
                    // Checking the prefix first keeps ordinary URLs away from the decoder.
                    val data = if (contentUrl.startsWith(INTERNAL_LINK_SUFIX)) parseAdItemOrNull(context, contentUrl) else null
                    if (data != null) {
                        // The zone may be null here; ItemAddedZone then matches no zone name.
                        AdCompanion.adCompanionCallback.onItemAdded(data, context, ItemAddedZone(zone))
                        AdItemReporter.report(data, true)
                        true
                    } else {
                        false
                    }
                }
                AdProviderType.SMART,
                -> {
                    val data = if (contentUrl.startsWith(INTERNAL_LINK_SUFIX)) parseAdItemOrNull(context, contentUrl) else null
                    if (data != null) {
                        AdCompanion.adCompanionCallback.onItemAdded(data, context, ItemAddedZone(zone))
                        AdItemReporter.report(data, true)
                        true
                    } else {
                        false
                    }
                }
                else -> false
            }
    }
}

/*
 * Parses an offers XML feed event by event, building one Leaflet per offer element and filling its
 * fields from the text of child elements as each one closes. startElement clears the text buffer
 * and sets the section flags, characters appends text, and endElement routes the buffered text to
 * a Leaflet setter chosen by tag name, ignoring case. The user's localization is loaded once in
 * startDocument and reused for every zipCodes element. Page-level details go into per-page maps
 * keyed by the most recent pageNo.
 */
package com.tallerio.application.common.xml

import com.tallerio.application.data.repositories.LocalizationRepository
import com.tallerio.application.models.Leaflet
import com.cyvodex.ad.TextNormalizer
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

/**
 * SAX handler that builds one Leaflet per offer element and appends it to tallerio.
 */
class LeafletXMLHandler @Inject constructor(
    private val localizationRepository: LocalizationRepository
) : DefaultHandler() {

    /**
     * Set at each element start and cleared at each element end, so text that follows a closed
     * child element is not added to its parent.
     */
    private var collectingText = false
    /**
     * characters may be called several times for one text node, so the pieces are concatenated
     * rather than replaced.
     */
    private var currentText = ""
    private var currentLeaflet: Leaflet? = null
    private var inOnePageDetails = false
    private var inPagesDetails = false
    /**
     * -1 means no pageNo has been seen yet in the current onePageDetails block; per-page values
     * that close before pageNo are stored under key -1.
     */
    private var currentPageNo = -1
    private var localizationCallback: LocalizationRepository.Localization? = null
    val tallerio = ArrayList<Leaflet>()

    override fun startDocument() {
        super.startDocument()
        // Blocks the parsing thread until the localization is fetched, so it is ready before any
        // zipCodes element is handled.
        runBlocking {
            localizationCallback = localizationRepository.getLocalization()
        }

    }

    override fun characters(ch: CharArray, start: Int, length: Int) {
        if (collectingText) {
            currentText += String(ch, start, length)
        }
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        collectingText = false
        when {
            // Each field branch expects an offer element to have opened first, because
            // currentLeaflet is null until then and the !! throws.
            localName.equals(TAG_ID, true) -> currentLeaflet!!.setId(currentText)
            localName.equals(TAG_STORE_NAME, true) -> currentLeaflet!!.setStoreByName(currentText)
            // toInt throws NumberFormatException on non-numeric text, including text with
            // surrounding whitespace.
            localName.equals(TAG_NUMBER_OF_PAGES, true) -> currentLeaflet!!.setNumberOfPages(currentText.toInt())
            localName.equals(TAG_VALID_FROM, true) -> currentLeaflet!!.setDateFrom(currentText)
            localName.equals(TAG_VALID_TO, true) -> currentLeaflet!!.setDateTo(currentText)
            localName.equals(TAG_CATEGORY, true) -> currentLeaflet!!.setCategoryByName(currentText)
            localName.equals(TAG_ZIP_CODES, true) -> {
                currentLeaflet!!.setZipCodes(currentText)
                // The raw zipCodes text is also matched against the localization loaded in
                // startDocument, which marks whether the leaflet belongs to this location.
                currentLeaflet!!.setFromThisLocation(
                    localizationRepository.matchesZipCodes(
                        localizationCallback,
                        currentText
                    )
                )
            }
            localName.equals(TAG_REDIRECT_URL, true) -> currentLeaflet!!.setRedirectUrl(currentText)
            localName.equals(TAG_THUMBNAIL_TRACKING_URL, true) -> currentLeaflet!!.setThumbnailTrackingUrl(currentText)
            // This tag has the same name as the per-page longUrl. Inside onePageDetails this
            // branch is skipped, so the value falls through to the per-page branch below and goes
            // into longUrls.
            localName.equals(TAG_LONG_URL_ALT, true) && !inOnePageDetails -> currentLeaflet!!.setLongUrl(currentText)
            localName.equals(TAG_ADDITIONAL_INFO, true) -> {
                currentLeaflet!!.setAdditionalInfo1(currentText)
                currentLeaflet!!.setAdditionalInfo1Normalized(TextNormalizer.normalize(currentText))
            }
            localName.equals(TAG_ADDITIONAL_INFO_2, true) -> currentLeaflet!!.setAdditionalInfo2(currentText)
            // The leaflet is stored when offer closes, so the next offer start can replace
            // currentLeaflet without touching the stored one.
            localName.equals(TAG_OFFER, true) -> {
                currentLeaflet!!.searchMeta
                tallerio.add(currentLeaflet!!)
            }
            // Resets the page number so values in the next block are not keyed by this block's
            // number.
            localName.equals(TAG_ONE_PAGE_DETAILS, true) -> {
                inOnePageDetails = false
                currentPageNo = -1
            }
            localName.equals(TAG_PAGES_DETAILS, true) -> inPagesDetails = false
            // Inside pagesDetails this branch catches every tag not matched above. Flag tags
            // listed below it are therefore ignored there, and tags outside onePageDetails are
            // dropped.
            inPagesDetails -> {
                if (inOnePageDetails) {
                    when {
                        // pageNo must close before the other per-page tags of its block, because
                        // they are keyed by currentPageNo when they close. For example, pageNo 3
                        // followed by pageDescription "Sale" stores "Sale" under key 3.
                        localName.equals(TAG_PAGE_NO, true) -> currentPageNo = currentText.toInt()
                        localName.equals(TAG_PAGE_REDIRECTION_URL, true) -> currentLeaflet!!.pageRedirections.put(currentPageNo, currentText)
                        localName.equals(TAG_PAGE_DESCRIPTION, true) -> currentLeaflet!!.pageDescriptions.put(currentPageNo, currentText)
                        localName.equals(TAG_INSERT_NAME, true) -> currentLeaflet!!.insertNames.put(currentPageNo, currentText)
                        localName.equals(TAG_INSERT_IMAGE_URL, true) -> currentLeaflet!!.insertImageUrls.put(currentPageNo, currentText)
                        localName.equals(TAG_LONG_URL, true) -> currentLeaflet!!.longUrls.put(currentPageNo, currentText)
                    }
                }
            }
            // A flag counts as true only for the exact text "true" or "1"; "TRUE", "yes" or padded
            // text all give false.
            localName.equals(TAG_SHOW_ANYWAY, true) -> currentLeaflet!!.store.setShowAnyway(currentText == "true" || currentText == "1")
            // The leaflet and its store always receive the same value.
            localName.equals(TAG_FORCE_SHOW_IN_FAV, true) -> {
                when {
                    currentText == "true" || currentText == "1" -> {
                        currentLeaflet!!.setForceShowInFavourites(true)
                        currentLeaflet!!.store.setForceShowInFavs(true)
                    }
                    else -> {
                        currentLeaflet!!.setForceShowInFavourites(false)
                        currentLeaflet!!.store.setForceShowInFavs(false)
                    }
                }
            }
            localName.equals(TAG_STORE_AT_FIRST, true) -> currentLeaflet!!.store.setShowStoreAtFirstPlace(currentText == "true" || currentText == "1")
            localName.equals(TAG_MZ_LEAFLET, true) -> currentLeaflet!!.setMzAppLeafletLink(currentText)
            localName.equals(TAG_NOT_SHOW_AD_INSERTS, true) -> currentLeaflet!!.setNotShowAdInserts(currentText == "true" || currentText == "1")
            localName.equals(TAG_NOT_ALLOW_SHOPPING_LIST, true) -> currentLeaflet!!.setNotAllowShoppingList(currentText == "true" || currentText == "1")
            localName.equals(TAG_STORE_ID, true) -> currentLeaflet!!.setStoreId(currentText)
            localName.equals(TAG_GROUP_ID, true) -> currentLeaflet!!.setGroupId(currentText)
            localName.equals(TAG_SHOW_ONLINE_BADGE, true) -> currentLeaflet!!.setShowOnlineBadge(currentText == "true" || currentText == "1")
            localName.equals(TAG_HAS_RECIPE, true) -> currentLeaflet!!.setHasRecipe(currentText == "true" || currentText == "1")
            localName.equals(TAG_REPLACE_VALIDITY_TEXT, true) -> currentLeaflet!!.setReplaceValidityText(currentText)
        }
    }

    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
        collectingText = true
        currentText = ""
        when {
            // A new Leaflet is created at each offer start. The section flags set here are cleared
            // only by the matching end tags in endElement.
            localName == TAG_OFFER -> currentLeaflet = Leaflet()
            localName.equals(TAG_PAGES_DETAILS, true) -> inPagesDetails = true
            localName.equals(TAG_ONE_PAGE_DETAILS, true) -> inOnePageDetails = true
        }
    }

    companion object {
        const val TAG_OFFERS = "offers"
        private const val TAG_OFFER = "offer"
        private const val TAG_ID = "id"
        private const val TAG_STORE_NAME = "storeName"
        private const val TAG_NUMBER_OF_PAGES = "numberOfPages"
        private const val TAG_VALID_FROM = "validFrom"
        private const val TAG_VALID_TO = "validTo"
        private const val TAG_CATEGORY = "category"
        private const val TAG_ZIP_CODES = "zipCodes"
        private const val TAG_REDIRECT_URL = "redirectUrl"
        private const val TAG_THUMBNAIL_TRACKING_URL = "thumbnailTrackingUrl"
        private const val TAG_LONG_URL_ALT = "longUrl"
        private const val TAG_ADDITIONAL_INFO = "additionalInfo"
        private const val TAG_ADDITIONAL_INFO_2 = "additionalInfo2"
        private const val TAG_PAGES_DETAILS = "pagesDetails"
        private const val TAG_ONE_PAGE_DETAILS = "onePageDetails"
        private const val TAG_PAGE_NO = "pageNo"
        private const val TAG_PAGE_REDIRECTION_URL = "pageRdirectionUrl"
        private const val TAG_PAGE_DESCRIPTION = "pageDescription"
        private const val TAG_INSERT_NAME = "insertName"
        private const val TAG_INSERT_IMAGE_URL = "insertImageUrl"
        private const val TAG_LONG_URL = "longUrl"
        private const val TAG_SHOW_ANYWAY = "showAnyway"
        private const val TAG_FORCE_SHOW_IN_FAV = "forceShowInFav"
        private const val TAG_STORE_AT_FIRST = "storeAtFirst"
        private const val TAG_MZ_LEAFLET = "mzLeaflet"
        private const val TAG_NOT_SHOW_AD_INSERTS = "notShowAdInserts"
        private const val TAG_NOT_ALLOW_SHOPPING_LIST = "notAllowShoppingList"
        private const val TAG_STORE_ID = "storeId"
        private const val TAG_GROUP_ID = "groupId"
        private const val TAG_SHOW_ONLINE_BADGE = "showOnlineBadge"
        private const val TAG_HAS_RECIPE = "hasRecipe"
        private const val TAG_REPLACE_VALIDITY_TEXT = "replaceValidityText"
    }
}

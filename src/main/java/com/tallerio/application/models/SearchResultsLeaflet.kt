/*
 * Presents a list of search occurrences as one leaflet whose pages are borrowed from real
 * leaflets. Each getter looks up a SearchResultPage in tallerioOfPages and either reads a property
 * of its leaflet or delegates to that leaflet's own page method, passing the stored
 * pageInLeafletNumber. Methods that take a 1-based page add 1 back to it. The companion saves only
 * the occurrences and the query to a Bundle. It rebuilds the page map by a blocking repository
 * lookup per occurrence, so a restore must not run on a thread that cannot block.
 */
package com.tallerio.application.models

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallerio.application.api.Occurrence
import com.tallerio.application.data.repositories.LeafletRepository

/**
 * Presents search hits as one virtual leaflet in which each page is a page of some real leaflet.
 * Keys of tallerioOfPages are 0-based positions in the occurrence list. Overrides taking "page"
 * subtract 1 first, while those taking a position or pageNumber without the subtraction use it as
 * the key directly.
 */
class SearchResultsLeaflet(
    val startingPoz: Int = 0,
    private val occurrences: List<Occurrence>,
    private val searchedProduct: String,
    private val tallerioOfPages: Map<Int, SearchResultPage>
) : Leaflet() {
    /**
     * Sets a fresh Store and a fixed category because the virtual leaflet has no real store of its
     * own.
     */
    init {
        store = Store("")
        setCategoryByName("Search results")
    }

    override fun getPageCount(): Int {
        // Counts only occurrences whose leaflet was found, so this can be smaller than
        // occurrences.size.
        return tallerioOfPages.size
    }

    override fun hasInserts(): Boolean {
        return false
    }

    override fun hasPageDescription(page: Int): Boolean {
        // Compares against the size only, so any page up to the size is accepted, including 0 or
        // negatives; with 3 pages, page 3 gives 2 < 3, true, and page 4 gives false.
        return page - 1 < tallerioOfPages.size
    }

    override fun hasPageRedirection(pageNumber: Int): Boolean {
        return tallerioOfPages[pageNumber - 1]?.run {
            leaflet.hasPageRedirection(pageInLeafletNumber + 1)
        } ?: false
    }

    override fun isDownloadable(): Boolean {
        return false
    }

    override fun getPageImage(contentPosition: Int): String {
        // contentPosition is used as the key as is, and pageInLeafletNumber is passed unchanged,
        // so both sides stay 0-based.
        return tallerioOfPages[contentPosition]?.run {
                leaflet.getPageImage(pageInLeafletNumber)
            } ?: ""
    }

    override fun getLeafletIdForPage(pageNumber: Int): String {
        return tallerioOfPages[pageNumber]?.leaflet?.id ?: ""
    }

    override fun getPageImageUrl(page: Int): String {
        return tallerioOfPages[page -1]?.run {
            // The +1 turns the 0-based stored number back into the 1-based page the wrapped
            // leaflet expects.
            leaflet.getPageImageUrl(pageInLeafletNumber + 1)
        } ?: ""
    }

    override fun getPageAdditionalInfo1(pageNumber: Int): String {
        return getPageLink(pageNumber)
    }

    override fun getPageStoreName(pageNumber: Int): String {
        return tallerioOfPages[pageNumber]?.leaflet?.store?.title ?: ""
    }

    fun getPageLink(pageNumber: Int): String {
        return tallerioOfPages[pageNumber]?.leaflet?.additionalInfo1 ?: ""
    }

    override fun getPageLongUrl(pageNumber: Int): String? {
        return tallerioOfPages[pageNumber - 1]?.run {
            leaflet.getPageLongUrl(pageInLeafletNumber + 1)
        }
    }

    fun getPageSubtitle(page: Int): String {
        return tallerioOfPages[page - 1]?.run {
            leaflet.let {
                // Builds store title, " - ", additionalInfo1 (empty when null) and the date range
                // from the leaflet that owns this page.
                it.store?.title + " - " + (it.additionalInfo1 ?: "") + " " + it.dateRangeText
            }
        } ?: ""
    }

    override fun isNotAllowShoppingList(): Boolean { return false }

    override fun getPageRedirection(pageNumber: Int): String {
        return tallerioOfPages[pageNumber - 1]?.run {
            leaflet.getPageRedirection(pageInLeafletNumber + 1)
        } ?: ""
    }

    fun getLeafletOfPage(pageNumber: Int): Leaflet? {
        return tallerioOfPages[pageNumber]?.leaflet
    }

    fun getPageForPosition(positionInSearchResult: Int): Int {
        // An index outside the occurrence list falls back to page 1.
        return occurrences.getOrNull(positionInSearchResult)?.page ?: 1
    }

    fun getSearchedProductText(): String {
        return searchedProduct
    }


    override fun toString(): String {
        return "SearchResultsLeaflet (${tallerioOfPages.size} pages)"
    }

    override fun getPagePreviewUrl(contentPosition: Int): String {
        return tallerioOfPages[contentPosition]?.run {
            leaflet.getPagePreviewUrl(pageInLeafletNumber)
        } ?: ""
    }

    /**
     * pageInLeafletNumber is the 0-based position inside leaflet, already shifted by that
     * leaflet's inserts.
     */
    data class SearchResultPage(
        val pageInLeafletNumber: Int,
        val leaflet: Leaflet
    )

    companion object {
        private const val KEY_STARTING_POZ = "KEY_STARTING_POZ"
        private const val KEY_OCCURRENCES = "KEY_OCCURRENCES"
        private const val KEY_SEARCHED_PRODUCT = "KEY_SEARCHED_PRODUCT"

        /**
         * Only the start position, the occurrences as JSON and the query are saved. Tallerio are
         * looked up again in fromBundle, so restoring needs the repository.
         */
        fun toBundle(leaflet: SearchResultsLeaflet) : Bundle = Bundle().apply {
            putInt(KEY_STARTING_POZ, leaflet.startingPoz)
            putString(KEY_OCCURRENCES, Gson().toJson(leaflet.occurrences))
            putString(KEY_SEARCHED_PRODUCT, leaflet.searchedProduct)
        }

        fun getPageInLeafletNumber(page: Int, leaflet: Leaflet): Int {
            // Converts a 1-based page into a 0-based position that counts inserts. For example,
            // page 5 with 2 inserts up to it gives 5 - 1 + 2 = 6.
            return page - 1 + leaflet.getInsertCountUpTo(page)
        }

        fun fromBundle(
            bundle: Bundle,
            leafletRepository: LeafletRepository
        ) : SearchResultsLeaflet {
            val itemType = object : TypeToken<List<Occurrence>>() {}.type
            return SearchResultsLeaflet(
                startingPoz = bundle.getInt(KEY_STARTING_POZ),
                occurrences = Gson().fromJson(bundle.getString(KEY_OCCURRENCES), itemType),
                searchedProduct = bundle.getString(KEY_SEARCHED_PRODUCT, ""),
                tallerioOfPages = LinkedHashMap<Int, SearchResultPage>().apply {
                    // Occurrences are decoded again and looked up one by one. One whose lookup
                    // gives null or an empty list is skipped, leaving a gap in the keys.
                    // LinkedHashMap keeps keys in occurrence order.
                    Gson().fromJson<List<Occurrence>>(bundle.getString(
                        KEY_OCCURRENCES), itemType).forEachIndexed { index, occurrence ->
                            leafletRepository.getTallerio(
                                listOf(occurrence.leafletId)
                            ).blockingGet()?.firstOrNull()?.let { leaflet ->
                                put(
                                    index,
                                    SearchResultPage(
                                        getPageInLeafletNumber(occurrence.page, leaflet),
                                        leaflet
                                    )
                                )
                            }
                        }
                }
            )
        }
    }
}

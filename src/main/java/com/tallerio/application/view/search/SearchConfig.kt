package com.tallerio.application.view.search

/**
 * Configures the search experience of the app.
 */
interface SearchConfig {

    /**
     * Does search enabled.
     */
    fun isSearchEnabled(): Boolean

    /**
     * Does show suggestions to user.
     */
    fun isSuggestionsShown(): Boolean

    /**
     * Gets result limit.
     */
    fun getResultLimit(): Int = 6

    /**
     * Gets search mode.
     */
    fun getSearchMode(): SearchMode

    /**
     * Search in.
     */
    enum class SearchMode {
        /**
         * Implementations must return one of these; getSearchMode has no default body, unlike
         * getResultLimit, which returns 6.
         */
        SEARCH_FROM_STORES_AND_PRODUCTS,
        SEARCH_FROM_STORES_ONLY
    }

}

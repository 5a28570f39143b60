package com.cyvodex.ad

import com.tallerio.application.R
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

/**
 * Provides utility functions for URL manipulation, including extracting base URLs,
 * building query strings, applying ad tech macros, and encoding URL parameters.
 */
object UrlUtils {

    /**
     * Extracts the base URL (scheme, host, and path up to the last '/') from a given URL.
     *
     * For example, given "https://www.example.com/path/to/resource?query=param",
     * this function will return "https://www.example.com/path/to/".
     *
     * @param url The input URL string.
     * @return The extracted base URL, or null if the input URL is malformed.
     */
    @JvmStatic
    fun extractBaseUrl(url: String?): String? {
        return try {
            val urli = URL(url)
            val scheme = urli.protocol
            val host = urli.host

            // Get the path without query or fragment
            val path = urli.path

            // Find the last slash in the path to handle paths like /path/to/index.html
            val lastSlashIndex = path.lastIndexOf("/")

            val basePath = path.substring(0, lastSlashIndex + 1)

            "$scheme://$host$basePath"
        } catch (e: MalformedURLException) {
            null
        }
    }

    /**
     * Builds a query string from a map of parameters.
     * The parameters are separated by '&'.
     *
     * @param parameters A map where keys are parameter names and values are parameter values.
     * @return The constructed query string.
     */
    @JvmStatic
    fun buildQueryString(parameters: Map<String, String>): String {
        val queryBuilder = StringBuilder()

        for ((key, value) in parameters) {
            value?.let {
                // The separator goes only between pairs, so there is no leading or trailing '&'.
                if (queryBuilder.isNotEmpty()) {
                    queryBuilder.append("&")
                }
                // Only the value is encoded; the key is appended as given.
                queryBuilder.append(key)
                    .append("=")
                    .append(urlEncode(it))
            }
        }

        return queryBuilder.toString()
    }

    /**
     * Replaces ad tech specific macros in a URL with their actual values.
     *
     * @param url The URL containing macros to replace.
     * @param macros A map where keys are macro names and values are the replacement values.
     *               Macros in the URL should be in the format [macroName].
     * @return The URL with macros replaced by their values.
     */
    @JvmStatic
    fun applyMacros(url: String, macros: Map<String, String>): String {
        // Returning early skips the loop and returns the same url string.
        if(macros.isNullOrEmpty()) return url
        var urlWithMacros = url
        // Replacement is literal and hits every occurrence. Macros run in map iteration order, so
        // a value containing "[other]" can be expanded by a later macro.
        for ((macro, value) in macros) {
            urlWithMacros = urlWithMacros.replace("[$macro]", value)
        }
        return urlWithMacros
    }

    /**
     * Encodes a value for use in a URL.
     * Replaces spaces ("+") with "%20".
     *
     * @param parameter string.
     * @return Encoded parameter string.
     */
    @JvmStatic
    fun urlEncode(parameter: String): String {
        try {
            val encodedValue = URLEncoder.encode(parameter, "UTF-8")

            // URLEncoder turns a space into '+' and a literal '+' into "%2B", so only spaces
            // change: "a b+c" becomes "a+b%2Bc", then "a%20b%2Bc".
            return encodedValue.replace("+", "%20")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            // On failure the unencoded input is returned.
            return parameter
        }
    }

    /**
     * Image of one leaflet page on the image host (R.string.images_base_url): page 7 of L1 is
     * "<host>L1/image07.jpg", and its small preview "<host>L1/preview/image07.jpg".
     */
    @JvmStatic
    fun buildPageUrl(leafletId: String?, page: Int, preview: Boolean): String {
        val imageName = if (page > 9) "image$page.jpg" else "image0$page.jpg"
        val host = LeafletApplication.appResources.getString(R.string.images_base_url)
        return host + leafletId + "/" + (if (preview) "preview/" else "") + imageName
    }

    /** A leaflet's link as given, with https:// put in front when it names no scheme; null when empty. */
    @JvmStatic
    fun formatUrl(url: String?): String? {
        val trimmed = url?.trim()
        if (trimmed.isNullOrEmpty()) return null
        return if (trimmed.contains("://")) trimmed else "https://$trimmed"
    }

    /** A page's link, formatted as [formatUrl], with the [page] macro replaced by the page number. */
    @JvmStatic
    fun formatPageUrl(url: String?, page: Int): String? =
        formatUrl(url)?.let { applyMacros(it, mapOf("page" to page.toString())) }
}

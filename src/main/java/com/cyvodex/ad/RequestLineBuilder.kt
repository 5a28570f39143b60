/*
 * Builds an HTTP/1.1 request line from request.m(), a space, the target and the version. The
 * target is either the full URL or the path with its query, depending on the scheme and the proxy
 * type.
 */
package com.cyvodex.ad

import java.net.Proxy
import okhttp3.HttpUrl
import okhttp3.Request

internal object RequestLineBuilder {

    fun buildRequestLine(
        request: Request,
        proxyType: Proxy.Type
    ): String = buildString {
        append(request.m())
        append(' ')

        if (isAbsoluteFormRequired(request, proxyType)) {
            append(request.url)
        } else {
            append(requestPathWithQuery(request.url))
        }

        append(" HTTP/1.1")
    }

    // Plain HTTP requests sent through an HTTP proxy carry the full URL.
    private fun isAbsoluteFormRequired(
        request: Request,
        proxyType: Proxy.Type
    ): Boolean {
        // An HTTPS request sent through an HTTP proxy still gets the path form.
        return !request.isHttps && proxyType == Proxy.Type.HTTP
    }

    fun requestPathWithQuery(url: HttpUrl): String {
        val path = url.x()
        val query = url.z()

        // The '?' and query are added only when z() is non-null; otherwise the path stands alone.
        return if (query != null) {
            "$path?$query"
        } else {
            path
        }
    }
}

/*
 * Builds an HTTP/1.1 request line of method, target and version, choosing the target form from the
 * proxy type.
 */
package com.cyvodex.ad;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;

import java.net.Proxy;

public final class RequestLineHelper {
    private RequestLineHelper() {
    }

    static String buildRequestLine(Request request, Proxy.Type type) {
        StringBuilder sb = new StringBuilder();
        sb.append(request.method());
        sb.append(' ');
        if (usesAbsoluteUrl(request, type)) {
            sb.append(request.httpUrl());
        } else {
            sb.append(requestPath(request.httpUrl()));
        }
        sb.append(" HTTP/1.1");
        return sb.toString();
    }

    private static boolean usesAbsoluteUrl(Request request, Proxy.Type type) {
        return !request.isHttps() && type == Proxy.Type.HTTP;
    }

    public static String requestPath(HttpUrl httpUrl) {
        String encodedPath = httpUrl.encodedPath();
        String encodedQuery = httpUrl.encodedQuery();
        // Without a query, the path stands alone with no trailing question mark.
        return encodedQuery != null ? encodedPath + "?" + encodedQuery : encodedPath;
    }
}

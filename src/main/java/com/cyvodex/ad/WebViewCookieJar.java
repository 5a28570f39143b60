/*
 * Adapts the WebView CookieManager to an OkHttp-style cookie jar, so requests send and responses
 * store cookies in the same store that web views use. A single instance, created when the class
 * loads, is shared through getInstance. The manager is fetched lazily; when it cannot be obtained,
 * loading returns no cookies and saving drops them.
 */
package com.cyvodex.ad;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;

public class WebViewCookieJar implements CookieJar {

    /**
     * Cached after the first successful lookup; stays null while CookieManager.getInstance fails.
     */
    @Nullable
    private CookieManager cookieManager = null;
    @NonNull
    private static WebViewCookieJar instance = new WebViewCookieJar();

    private WebViewCookieJar() {

    }

    @Override
    @NonNull
    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        String urlStr = url.F();
        CookieManager cookieManager = getCookieManager();
        String cookie;

        if (cookieManager != null) {
            cookie = cookieManager.getCookie(urlStr);
        } else {
            cookie = null;
        }

        if (cookie == null || cookie.isEmpty()) {
            return Collections.emptyList();
        }

        // The manager returns all cookies for the URL as one string of name=value pieces joined by
        // semicolons; each piece is parsed against the URL, and any piece that cannot be parsed is
        // skipped.
        String[] cookieStrings = cookie.split(";");
        List<Cookie> cookies = new ArrayList<>(cookieStrings.length);
        for (String cookieString : cookieStrings) {
            Cookie coreCookie = Cookie.parse(url, cookieString);
            if (coreCookie != null) {
                cookies.add(coreCookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
        String urlStr = url.F();
        CookieManager cookieManager = getCookieManager();

        if (cookieManager != null) {
            // Each cookie's string form is stored as a separate entry for the URL.
            for (Cookie coreCookie : cookies) {
                cookieManager.setCookie(urlStr, coreCookie.toString());
            }
        }
    }

    @Nullable
    private CookieManager getCookieManager() {
        if (cookieManager == null) {
            // Any Throwable leaves the field null, so the next call tries again.
            try {
                cookieManager = CookieManager.getInstance();
            } catch (Throwable e) {
            }
        }
        return cookieManager;
    }

    @NonNull
    public static WebViewCookieJar getInstance() {
        return instance;
    }
}

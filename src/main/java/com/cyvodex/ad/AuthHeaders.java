package com.cyvodex.ad;

import java.io.UnsupportedEncodingException;

import okio.ByteString;

/**
 * Builds HTTP auth headers.
 */
public final class AuthHeaders {

    private AuthHeaders() {
    }

    /**
     * Creates Basic Auth HTTP header.
     *
     * @param name     the login/name
     * @param password the password
     * @return Basic Auth header
     */
    public static String basic(String name, String password) {
        try {
            // Example: name "user" and password "pw" give "user:pw" and the header "Basic
            // dXNlcjpwdw==".
            return "Basic " + ByteString.of((name + ":" + password).getBytes("ISO-8859-1")).base64();
        } catch (UnsupportedEncodingException e) {
            // ISO-8859-1 is a required charset on every Java platform, so this branch never runs.
            throw new AssertionError();
        }
    }
}

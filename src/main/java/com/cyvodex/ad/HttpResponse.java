/*
 * Immutable HTTP response holding a status code, headers, and a body that is either a stream or a
 * byte array, never both. The byte-array constructor takes its content length from the array; the
 * two-argument constructor records -1 and no body.
 */
package com.cyvodex.ad;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class HttpResponse {
    private final int statusCode;
    private final List<Header> headers;
    private final int contentLength;

    @Nullable2
    private final InputStream stream;

    @Nullable2
    private final byte[] data;

    public HttpResponse(int statusCode, List<Header> headers) {
        this(statusCode, headers, -1, null);
    }

    @Nullable2
    public final InputStream getStream() {
        // A stream body is returned as the same object every time, while a byte body gets a fresh
        // ByteArrayInputStream on each call, read from the start.
        if (stream != null) {
            return stream;
        }
        if (data != null) {
            return new ByteArrayInputStream(data);
        }
        return null;
    }

    @Nullable2
    public final byte[] getBytes() {
        return data;
    }

    public final int getContentLength() {
        return contentLength;
    }

    public final List<Header> getHeaders() {
        // Callers get a read-only view, but changes to the list passed to the constructor still
        // show through it.
        return Collections.unmodifiableList(this.headers);
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public HttpResponse(int statusCode, List<Header> headers, int contentLength, InputStream stream) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.stream = stream;
        this.data = null;
    }

    public HttpResponse(int statusCode, List<Header> headers, byte[] data) {
        this.statusCode = statusCode;
        this.headers = headers;
        // Content length is the array's length, so a 0-byte body gives 0 here instead of -1, and a
        // null array throws a NullPointerException.
        this.contentLength = data.length;
        this.data = data;
        this.stream = null;
    }
}

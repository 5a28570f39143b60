/*
 * Wraps a stream so that, between mark and reset, reads, skips and available never go past the
 * bytes left under the mark's read limit. One counter holds the bytes left, or a sentinel when no
 * mark is active. clampToLimit shrinks each request to that counter, and consumeLimit subtracts
 * what was actually moved.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * After {@link #mark(int)}, reads and skips are limited to the mark's read limit until {@link #reset()}.
 */
public class LimitedInputStream extends FilterInputStream {
    private static final int UNSET_LIMIT = Integer.MIN_VALUE;
    private static final int END_OF_STREAM = -1;
    private int remainingLimit = Integer.MIN_VALUE;

    public LimitedInputStream(@NonNull InputStream inputStream) {
        super(inputStream);
    }

    /**
     * Returns -1 once the budget is spent, and otherwise the smaller of the request and the
     * budget. For example, after mark(10) and 4 bytes read, a 64-byte read is cut to 6 bytes.
     */
    private long clampToLimit(long requestedBytes) {
        int limit = remainingLimit;
        if (limit == 0) {
            return -1;
        }
        return (limit == UNSET_LIMIT || requestedBytes <= limit) ? requestedBytes : limit;
    }

    private void consumeLimit(long bytesRead) {
        int limit = remainingLimit;
        // An end-of-stream result of -1 leaves the budget unchanged.
        if (limit != UNSET_LIMIT && bytesRead != -1) {
            remainingLimit = (int) (limit - bytesRead);
        }
    }

    @Override
    public int available() throws IOException {
        int limit = remainingLimit;
        return limit == UNSET_LIMIT ? super.available() : Math.min(limit, super.available());
    }

    @Override
    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        remainingLimit = readlimit;
    }

    @Override
    public int read() throws IOException {
        if (clampToLimit(1L) == -1) {
            return -1;
        }
        int value = super.read();
        consumeLimit(1L);
        return value;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        // After reset the cap is lifted, so the bytes replayed from the mark can be read without a
        // limit.
        remainingLimit = UNSET_LIMIT;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long clampedCount = clampToLimit(byteCount);
        // When the budget is spent, skip reports zero bytes skipped rather than -1.
        if (clampedCount == -1) {
            return 0L;
        }
        long skipped = super.skip(clampedCount);
        consumeLimit(skipped);
        return skipped;
    }

    @Override
    public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int count = (int) clampToLimit(byteCount);
        if (count == -1) {
            return -1;
        }
        int read = super.read(buffer, byteOffset, count);
        consumeLimit(read);
        return read;
    }
}

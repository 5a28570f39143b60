/*
 * Collects every byte written through the sink into an in-memory buffer that open creates. The
 * buffer is sized from the data spec's length when that length is known, and getData copies out
 * whatever has been written so far.
 */
package com.cyvodex.ad;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ByteArrayDataSink implements DataSink {
    private ByteArrayOutputStream stream;

    @Override
    public void open(DataSpec dataSpec) {
        // A length of -1 means the length is unknown, so the buffer starts at default size and
        // grows as needed.
        if (dataSpec.length == -1) {
            this.stream = new ByteArrayOutputStream();
            return;
        }
        // The length is cast to int for the initial capacity, so it must not exceed
        // Integer.MAX_VALUE.
        Assertions.checkArgument(dataSpec.length <= 2147483647L);
        this.stream = new ByteArrayOutputStream((int) dataSpec.length);
    }

    @Override
    public void close() throws IOException {
        NullChecks.checkNotNull(this.stream).close();
    }

    @Override
    public void write(byte[] bArr, int i, int i2) {
        NullChecks.checkNotNull(this.stream).write(bArr, i, i2);
    }

    @Nullable2
    public byte[] getData() {
        ByteArrayOutputStream byteArrayOutputStream = this.stream;
        // Returns null until open has been called.
        if (byteArrayOutputStream == null) {
            return null;
        }
        return byteArrayOutputStream.toByteArray();
    }
}

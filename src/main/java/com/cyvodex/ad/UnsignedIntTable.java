/*
 * Reads a vector of 4-byte ints from a ByteBuffer, as signed or widened to unsigned values.
 */
package com.cyvodex.ad;

import java.nio.ByteBuffer;

public final class UnsignedIntTable extends BaseVector2 {
    public UnsignedIntTable wrap(int vector, ByteBuffer buffer) {
        reset(vector, 4, buffer);
        return this;
    }

    public int getIntAt(int index) {
        return this.buffer.getInt(element(index));
    }

    public long getUnsignedAt(int index) {
        // Masking keeps the low 32 bits in a long, so a stored -1 reads as 4294967295.
        return getIntAt(index) & 4294967295L;
    }
}

/*
 * Reads a byte vector from a ByteBuffer, returning true for any nonzero byte at the element's
 * computed position.
 */
package com.cyvodex.ad;

import java.nio.ByteBuffer;

public final class FlagBuffer extends VectorAccessor {

    public FlagBuffer setFlag(int flag, ByteBuffer buffer) {
        reset(flag, 1, buffer);
        return this;
    }

    public boolean getFlag(int flag) {
        byte aByte = bb.get(elementPosition(flag));
        return (aByte != 0);
    }

}

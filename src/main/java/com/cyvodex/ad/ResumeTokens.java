package com.cyvodex.ad;

import kotlin.jvm.JvmField;

/**
 * Holds a shared RESUME_TOKEN sentinel and helpers that pack a small tag and a value into one int
 * and split them back apart.
 */
public final class ResumeTokens {
    @NonNull3
    @JvmField
    public static final ResumeToken RESUME_TOKEN = new ResumeToken("RESUME_TOKEN");
    private static final int TAG_EMPTY = 0;
    private static final int TAG_RESUMED = 2;
    private static final int TAG_WAITING = 1;
    private static final int TAG_SHIFT = 29;
    private static final int VALUE_MASK = 536870911;
    private static final int MAX_VALUE = 536870911;

    // Tag in the high bits, value in the low 29 bits
    private static final int pack(int tag, int value) {
        // For example, pack(2, 5) is 2 × 2^29 + 5 = 1073741829. value must stay within
        // 0..536870911, or it spills into the tag bits.
        return (tag << 29) + value;
    }

    private static final int highBits(int value) {
        return value >> 29;
    }

    private static final int lowBits(int value) {
        return value & 536870911;
    }
}

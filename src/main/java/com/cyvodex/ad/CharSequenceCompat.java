/*
 * Character-sequence access contract adding index and range checks and code-point reads.
 */
package com.cyvodex.ad;

public interface CharSequenceCompat {
    boolean hasIndex(int index);

    int codePointAt(int index);

    boolean hasRange(int start, int end);

    char charAt(int index);

    int length();

    CharSequence subSequence(int start, int end);
}

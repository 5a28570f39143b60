/*
 * Base class whose protected record, mark and reset hooks do nothing, leaving subclasses to
 * override them. Its static helpers create KeyedTimestamp and LongValue holders and read their
 * fields back. Two shared instances, EMPTY_ENTRY and UNSET_LONG_VALUE, are returned by the default
 * createEntry and getUnsetLongEntry.
 */
package com.cyvodex.ad;

public class EventRecorderBase {
    static final String EMPTY_NAME = "";
    /**
     * Equal to Long.MIN_VALUE; used as the value of the shared EMPTY_ENTRY and UNSET_LONG_VALUE
     * instances.
     */
    static final long UNSET_LONG = -9223372036854775808L;
    private static final long NO_TIMESTAMP = -9223372036854775808L;
    static final KeyedTimestamp EMPTY_ENTRY = new KeyedTimestamp(EMPTY_NAME, -9223372036854775808L);
    static final LongValue UNSET_LONG_VALUE = new LongValue(UNSET_LONG);

    /**
     * The check is by reference, not equals, so only the shared EMPTY_ENTRY passes. Any other
     * KeyedTimestamp, even one with the same name and value, throws AssertionError.
     */
    protected EventRecorderBase(KeyedTimestamp keyedTimestamp) {
        if (keyedTimestamp != EMPTY_ENTRY) {
            throw new AssertionError("nope");
        }
    }

    protected static LongValue newLongValue(long value) {
        return new LongValue(value);
    }

    protected static KeyedTimestamp newNamedEntry(@Nullable String str, long j) {
        return new KeyedTimestamp(str, j);
    }

    protected static long getLongValueNumber(LongValue longValue) {
        return longValue.value;
    }

    protected static long getEntryValue(KeyedTimestamp keyedTimestamp) {
        return keyedTimestamp.timestamp;
    }

    @Nullable
    protected static String getEntryName(KeyedTimestamp keyedTimestamp) {
        return keyedTimestamp.key;
    }

    /**
     * This hook and each record, mark and reset hook below has an empty body, so calling it on the
     * base class has no effect.
     */
    protected void recordLong(String str, long j) {
    }

    protected void recordLongRange(String str, long j, long j2) {
    }

    protected void recordName(String str) {
    }

    protected void recordEntry(KeyedTimestamp keyedTimestamp) {
    }

    protected void recordString(String str, String str2) {
    }

    protected <T> void recordTyped(String str, T t, Writer<? super T> writer) {
    }

    protected void recordNamedEntry(String str, KeyedTimestamp keyedTimestamp) {
    }

    protected void recordBoolean(boolean value) {
    }

    protected void recordStringPair(String str, String str2) {
    }

    protected void recordLongEntry(LongValue longValue) {
    }

    protected <T> void recordObject(T obj, Writer<? super T> writer) {
    }

    protected void recordKey(String key) {
    }

    protected void recordEntryKey(String key, KeyedTimestamp keyedTimestamp) {
    }

    protected void recordStringKey(String key, String key2) {
    }

    protected void reset() {
    }

    /**
     * Ignores both arguments and always returns the shared EMPTY_ENTRY, unlike newNamedEntry,
     * which builds a new entry from them.
     */
    protected KeyedTimestamp createEntry(@Nullable String str, long timestamp) {
        return EMPTY_ENTRY;
    }

    protected LongValue getUnsetLongEntry() {
        return UNSET_LONG_VALUE;
    }

    /**
     * Returns false for every pair of inputs, including equal ones.
     */
    protected boolean compareBooleans(boolean first, boolean second) {
        return false;
    }

    protected void markName(String str) {
    }

    protected void markEntry(String str, KeyedTimestamp keyedTimestamp) {
    }

    protected void markString(String str, String str2) {
    }
}

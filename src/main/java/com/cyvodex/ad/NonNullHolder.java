/*
 * Holds one value that is checked non-null at construction; get returns it, while getOrNull
 * returns null whatever tag is passed.
 */
package com.cyvodex.ad;

public final class NonNullHolder<T> implements ObjectProvider<T> {
    private final T value;

    public NonNullHolder(final T object) {
        this.value = com.google.common.base.Preconditions.checkNotNull(object, "object");
    }

    @Override
    public T get() {
        return this.value;
    }

    @Override
    public T getOrNull(final Object callerTag) {
        return null;
    }
}

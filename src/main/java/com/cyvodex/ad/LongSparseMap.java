/*
 * Maps long keys to values using two parallel arrays, with keys kept in ascending order and looked
 * up by binary search. Removal only marks a slot with the DELETED sentinel and sets a pending
 * flag. compact later slides the live entries left, and size plus every index-based accessor run
 * it first. put appends in place when the key is larger than the last key and otherwise falls back
 * to putInternal, which inserts at the search position, reuses a deleted slot or grows both
 * arrays. Indices are only valid between compactions, so take them from size, keyAt or indexOfKey
 * just before use.
 */
package com.cyvodex.ad;

public class LongSparseMap<E> implements Cloneable {
    /**
     * Marker for removed entries, compared by identity, so no stored value is mistaken for it.
     */
    private static final Object DELETED = new Object();
    /**
     * Set when some slot holds DELETED, and cleared only by compact and clear.
     */
    private boolean garbageCollectPending;
    private long[] keys;
    /**
     * Count of used slots, including DELETED ones until compaction, and keys[0..size) stays
     * sorted.
     */
    private int size;
    private Object[] values;

    public LongSparseMap() {
        this(10);
    }

    /**
     * Keeps live entries in their order while closing the gaps. For example, keys [1,2,3] with
     * values [a,DELETED,c] become keys [1,3] with values [a,c] and size 2.
     */
    private void compact() {
        Object[] objArr = this.values;
        int i = this.size;
        int i2 = 0;
        for (int i3 = 0; i3 < i; i3++) {
            Object obj = objArr[i3];
            if (obj != DELETED) {
                if (i3 != i2) {
                    this.keys[i2] = this.keys[i3];
                    objArr[i2] = obj;
                    // Clears the old slot so the moved value isn't referenced twice past size.
                    objArr[i3] = null;
                }
                i2++;
            }
        }
        this.garbageCollectPending = false;
        this.size = i2;
    }

    public void putInternal(long key, E value) {
        // A negative result is used as the complement of the insertion point.
        int b = SparseArrayHelpers.binarySearch(this.keys, this.size, key);
        if (b >= 0) {
            // An existing key is overwritten, which also revives a slot that was marked DELETED.
            this.values[b] = value;
            return;
        }
        int i = ~b;
        // The deleted slot at the insertion point can take the key without shifting, because the
        // new key lies between its neighbours and order holds.
        if (i < this.size && this.values[i] == DELETED) {
            this.keys[i] = key;
            this.values[i] = value;
            return;
        }
        // Compacts only when the arrays are full, then searches again because compaction moved the
        // indices.
        if (this.garbageCollectPending && this.size >= this.keys.length) {
            compact();
            i = ~SparseArrayHelpers.binarySearch(this.keys, this.size, key);
        }
        if (this.size >= this.keys.length) {
            int f = SparseArrayHelpers.idealLongArraySize(this.size + 1);
            long[] obj = new long[f];
            Object[] obj2 = new Object[f];
            System.arraycopy(this.keys, 0, obj, 0, this.keys.length);
            System.arraycopy(this.values, 0, obj2, 0, this.values.length);
            this.keys = obj;
            this.values = obj2;
        }
        // Opens slot i by shifting the tail right. For example, with keys [10,30], inserting 20
        // gives i=1 and 30 moves to index 2.
        if (this.size - i != 0) {
            System.arraycopy(this.keys, i, this.keys, i + 1, this.size - i);
            System.arraycopy(this.values, i, this.values, i + 1, this.size - i);
        }
        this.keys[i] = key;
        this.values[i] = value;
        this.size++;
    }

    public LongSparseMap(int initialCapacity) {
        this.garbageCollectPending = false;
        // A capacity of 0 starts on the shared empty arrays, and the first put grows them.
        if (initialCapacity == 0) {
            this.keys = SparseArrayHelpers.EMPTY_LONGS;
            this.values = SparseArrayHelpers.EMPTY_OBJECTS;
            return;
        }
        int f = SparseArrayHelpers.idealLongArraySize(initialCapacity);
        this.keys = new long[f];
        this.values = new Object[f];
    }

    public void put(long key, E value) {
        // Fast path for ascending keys, where the size==0 test keeps keys[-1] from being read. A
        // trailing deleted slot still holds a valid key for the comparison.
        if (this.size == 0 || key > this.keys[this.size - 1]) {
            // Reclaims deleted slots before growing, and size is re-read afterwards because
            // compact may have lowered it.
            if (this.garbageCollectPending && this.size >= this.keys.length) {
                compact();
            }
            int i = this.size;
            if (i >= this.keys.length) {
                int f = SparseArrayHelpers.idealLongArraySize(i + 1);
                long[] obj = new long[f];
                Object[] obj2 = new Object[f];
                System.arraycopy(this.keys, 0, obj, 0, this.keys.length);
                System.arraycopy(this.values, 0, obj2, 0, this.values.length);
                this.keys = obj;
                this.values = obj2;
            }
            this.keys[i] = key;
            this.values[i] = value;
            this.size = i + 1;
            return;
        }
        putInternal(key, value);
    }

    /**
     * Keys are left as they are because only slots below size are ever read, while values are
     * nulled to drop references.
     */
    public void clear() {
        int size = this.size;
        Object[] objArr = this.values;
        for (int i = 0; i < size; i++) {
            objArr[i] = null;
        }
        this.size = 0;
        this.garbageCollectPending = false;
    }

    @Override // java.lang.Object
    public LongSparseMap<E> clone() {
        try {
            // super.clone copies size and the flag, and both arrays are cloned so writes to either
            // map stay separate, although the stored values themselves are shared.
            LongSparseMap<E> longSparseMap = (LongSparseMap) super.clone();
            longSparseMap.keys = (long[]) this.keys.clone();
            longSparseMap.values = (Object[]) this.values.clone();
            return longSparseMap;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public boolean containsKey(long key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(E value) {
        return indexOfValue(value) >= 0;
    }

    @Deprecated
    public void delete(long key) {
        removeKey(key);
    }

    @Nullable2
    public E get(long key) {
        return get(key, null);
    }

    /**
     * Doesn't compact, and treats a DELETED slot as missing.
     */
    public E get(long key, E valueIfKeyNotFound) {
        int b = SparseArrayHelpers.binarySearch(this.keys, this.size, key);
        return (b < 0 || this.values[b] == DELETED) ? valueIfKeyNotFound : (E) this.values[b];
    }

    public int indexOfKey(long key) {
        if (this.garbageCollectPending) {
            compact();
        }
        return SparseArrayHelpers.binarySearch(this.keys, this.size, key);
    }

    /**
     * Compares by identity, not equals, and returns the first match after compaction, or -1.
     */
    public int indexOfValue(E value) {
        if (this.garbageCollectPending) {
            compact();
        }
        for (int i = 0; i < this.size; i++) {
            if (this.values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public long keyAt(int index) {
        if (this.garbageCollectPending) {
            compact();
        }
        return this.keys[index];
    }

    public void putAll(@NonNull2 LongSparseMap<? extends E> map) {
        int size = map.size();
        for (int i = 0; i < size; i++) {
            // Each source index is read through keyAt and valueAt, which compact the source map
            // first.
            putInternal(map.keyAt(i), map.valueAt(i));
        }
    }

    @Nullable2
    public E putIfAbsent(long key, E value) {
        // get returns null both for a missing key and for a stored null, so a key mapped to null
        // is overwritten and null comes back.
        E e = get(key);
        if (e == null) {
            putInternal(key, value);
        }
        return e;
    }

    public void removeKey(long key) {
        int b = SparseArrayHelpers.binarySearch(this.keys, this.size, key);
        // Lazy removal: the slot stays in place until the next compaction.
        if (b >= 0 && this.values[b] != DELETED) {
            this.values[b] = DELETED;
            this.garbageCollectPending = true;
        }
    }

    public boolean removeIfValue(long key, Object value) {
        int indexOfKey = indexOfKey(key);
        if (indexOfKey >= 0) {
            E valueAt = valueAt(indexOfKey);
            // Removes on identity or equals, so a null value matches a stored null.
            if (value != valueAt && (value == null || !value.equals(valueAt))) {
                return false;
            }
            removeAt(indexOfKey);
            return true;
        }
        return false;
    }

    public void removeAt(int i) {
        if (this.values[i] != DELETED) {
            this.values[i] = DELETED;
            this.garbageCollectPending = true;
        }
    }

    @Nullable2
    public E replace(long key, E value) {
        // indexOfKey has already compacted, so a hit here is a live slot.
        int indexOfKey = indexOfKey(key);
        if (indexOfKey >= 0) {
            E e = (E) this.values[indexOfKey];
            this.values[indexOfKey] = value;
            return e;
        }
        return null;
    }

    public boolean replaceIfEqual(long key, E value, E newValue) {
        int indexOfKey = indexOfKey(key);
        if (indexOfKey >= 0) {
            Object obj = this.values[indexOfKey];
            if (obj == value || (value != null && value.equals(obj))) {
                this.values[indexOfKey] = newValue;
                return true;
            }
        }
        return false;
    }

    public void setValueAt(int index, E value) {
        if (this.garbageCollectPending) {
            compact();
        }
        // The index must be below size after compaction, otherwise a stale slot beyond size is
        // written.
        this.values[index] = value;
    }

    public int size() {
        if (this.garbageCollectPending) {
            compact();
        }
        return this.size;
    }

    public E valueAt(int index) {
        if (this.garbageCollectPending) {
            compact();
        }
        return (E) this.values[index];
    }

    @Override // java.lang.Object
    public String toString() {
        if (size() <= 0) {
            return "{}";
        }
        // Reserves an estimated 28 chars per entry.
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(keyAt(i));
            sb.append('=');
            E valueAt = valueAt(i);
            // A map stored inside itself prints as a placeholder, which prevents endless
            // recursion.
            if (valueAt != this) {
                sb.append(valueAt);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Appends bytes after the starting array's contents, which all count as written; build returns a
 * copy holding only the written bytes.
 */
package com.cyvodex.ad

@PublishedApi
internal class ByteArrayBuffer(bufferWithData: ByteArray) : CharBufferBase<ByteArray>() {
    private var buffer = bufferWithData
    private var size = buffer.size

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(capacity: Int) {
        if (buffer.size < capacity)
            // Growth at least doubles, so a 4-byte buffer asked for 5 becomes 8.
            buffer = buffer.copyOf(maxOf(capacity, buffer.size * 2))
    }

    override fun position(): Int = size

    fun append(value: Byte) {
        ensureCapacity()
        buffer[size++] = value
    }

    override fun build(): ByteArray = buffer.copyOf(size)
}

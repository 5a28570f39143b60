/*
 * Growable char buffer that starts full with the given array, so appended chars follow its
 * existing contents. toCharArray returns a copy trimmed to the used length.
 */
package com.cyvodex.ad

@PublishedApi
internal class CharArrayBuilder(bufferWithData: CharArray) : CharBufferBase<CharArray>() {

    private var buffer: CharArray = bufferWithData
    private var count: Int = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // For example, a 4-char array grows in init to max(10, 8) = 10.
            buffer = buffer.copyOf(maxOf(requiredCapacity, buffer.size * 2))
        }
    }

    override fun size(): Int = count

    fun append(item: Char) {
        ensureCapacity()
        buffer[size()] = item
        count++
    }

    override fun toCharArray(): CharArray {
        return buffer.copyOf(size())
    }
}

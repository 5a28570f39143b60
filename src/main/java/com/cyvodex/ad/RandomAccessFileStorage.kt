/*
 * Backs RandomAccessStorage with a RandomAccessFile. Every method is synchronized because seek and
 * the following read or write share one file pointer.
 */
package com.cyvodex.ad

import java.io.IOException
import java.io.RandomAccessFile

class RandomAccessFileStorage(
    cached: Boolean,
    private val file: RandomAccessFile,
) : RandomAccessStorage(cached) {

    @Synchronized
    @Throws(IOException::class)
    override fun length(): Long {
        return file.length()
    }

    @Synchronized
    @Throws(IOException::class)
    override fun writeAt(position: Long, byteArray: ByteArray, offset: Int, size: Int) {
        file.seek(position)
        file.write(byteArray, offset, size)
    }

    @Synchronized
    @Throws(IOException::class)
    override fun close() {
        file.close()
    }

    @Synchronized
    @Throws(IOException::class)
    override fun sync2() {
        // Forces buffered writes to the storage device through the file descriptor.
        file.fd.sync()
    }

    @Synchronized
    @Throws(IOException::class)
    override fun readAt(position: Long, byteArray: ByteArray, offset: Int, size: Int): Int {
        file.seek(position)

        var numBytesRead = 0
        // One read can return fewer bytes than asked, so reading continues until size bytes
        // arrive.
        while (numBytesRead < size) {
            val read = file.read(byteArray, offset + numBytesRead, size - numBytesRead)
            if (read == -1) {
                // End of file was reached
                return if (numBytesRead == 0) -1 else numBytesRead
            }
            numBytesRead += read
        }
        return numBytesRead
    }

    @Synchronized
    @Throws(IOException::class)
    override fun setLength(newCommittedAndAvailableLength: Long) {
        val oldLength = committedLength()
        val lengthDiff = newCommittedAndAvailableLength - oldLength
        // Growing appends zero bytes from committedLength; for example, going from 100 to 160
        // writes 60 zeros at offset 100. Otherwise the file is truncated.
        if (lengthDiff > 0) {
            writeAt(oldLength, ByteArray(lengthDiff.toInt()), 0, lengthDiff.toInt())
        } else {
            file.setLength(newCommittedAndAvailableLength)
        }
    }
}

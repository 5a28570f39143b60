/*
 * Kotlin extensions that write whole payloads to an android.util.AtomicFile and read them back.
 * Each write calls startWrite, then finishWrite on success or failWrite on any throwable, so a
 * failed write leaves the existing file in place.
 */
package com.cyvodex.ad

import android.util.AtomicFile
import java.io.FileOutputStream
import java.nio.charset.Charset

fun AtomicFile.writeText(text: String, charset: Charset = Charsets.UTF_8) = writeBytes(text.toByteArray(charset))

fun AtomicFile.writeBytes(bytes: ByteArray) {
    val output = startWrite()
    try {
        output.write(bytes)
    }
    catch (throwable: Throwable) {
        failWrite(output)
        // The original error is rethrown after failWrite, and finishWrite is reached only when
        // write returned normally.
        throw throwable
    }
    finishWrite(output)
}

/**
 * Follows the same write protocol, but lets the caller stream into the FileOutputStream.
 */
inline fun AtomicFile.writeWith(block: (FileOutputStream) -> Unit) {
    val output = startWrite()
    try {
        block(output)
    } catch (exception: Throwable) {
        failWrite(output)
        throw exception
    }
    finishWrite(output)
}

fun AtomicFile.readBytes(): ByteArray = readFully()

fun AtomicFile.readText(charset: Charset = Charsets.UTF_8) = String(readBytes(), charset)

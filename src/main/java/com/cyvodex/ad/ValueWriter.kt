/*
 * Maps primitive values onto a JsonSink: bytes, shorts and ints widen to Long for writeLong, while
 * doubles, floats and booleans go through writeString as their toString text. A topLevel flag
 * starts true, begin clears it, reset restores it, and subclasses may set it directly. end and
 * flush do nothing here.
 */
package com.cyvodex.ad

import kotlin.jvm.JvmField

internal open class ValueWriter(
  @JvmField
  val writer: JsonSink
) {
  internal fun isTopLevel() = topLevel
  private var topLevel = true

  internal open fun reset() {
    topLevel = true
  }

  internal open fun begin() {
    topLevel = false
  }

  internal open fun end() = Unit
  internal open fun flush() = Unit

  internal open fun writeByte(v: Byte) {
    writer.writeLong(v.toLong())
  }

  internal fun writeChar(v: Char) = writer.writeChar(v)
  internal open fun writeDouble(v: Double) = writer.writeString(v.toString())
  internal open fun writeFloat(v: Float) = writer.writeString(v.toString())
  internal open fun writeInt(v: Int) = writer.writeLong(v.toLong())
  internal open fun writeLong(v: Long) = writer.writeLong(v)
  internal fun writeString(v: String) = writer.writeString(v)
  internal open fun writeShort(v: Short) = writer.writeLong(v.toLong())
  internal open fun writeBoolean(v: Boolean) = writer.writeString(v.toString())

  internal fun writeRaw(value: String) = writer.writeRaw(value)

  protected fun setTopLevel(value: Boolean) {
    topLevel = value
  }
}

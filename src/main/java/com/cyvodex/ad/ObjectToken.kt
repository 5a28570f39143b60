/*
 * A two-state sealed token whose string is its simple class name, Present or Absent, and whose
 * hash comes from that name.
 */
package com.cyvodex.ad

@SealedResult
public sealed class ObjectToken {
  @SealedResult
  public object Present : ObjectToken()
  @SealedResult
  public object Absent : ObjectToken()

  public override fun hashCode(): Int {
    return toString().hashCode()
  }

  override fun toString(): String {
    return this::class.simpleName!!
  }
}

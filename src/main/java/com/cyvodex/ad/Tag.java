/*
 * Immutable wrapper around one long tag number, compared and hashed by that number alone.
 */
package com.cyvodex.ad;

/**
 * Tag with a single value
 */
public final class Tag {
  private final long tagNumber;

  public Tag(long tagNumber) {
    this.tagNumber = tagNumber;
  }

  public long getTagNumber() {
    return this.tagNumber;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || Tag.class != o.getClass()) {
      return false;
    }
    Tag tag = (Tag) o;
    return this.tagNumber == tag.tagNumber;
  }

  @Override
  public int hashCode() {
    // XORs the high 32 bits onto the low ones. For tagNumber 2^32 + 1 the result is 2^32, which
    // casts to 0.
    return (int)(this.tagNumber ^ (this.tagNumber >>> 32));
  }

  @Override
  public String toString() {
    return "Tag{" +
            "tagNumber=" + this.tagNumber +
            '}';
  }
}

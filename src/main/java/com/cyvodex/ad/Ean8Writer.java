/*
 * Turns a 7- or 8-digit string into the bar row of an EAN-8 code. A missing check digit is
 * computed and appended, and a given one is verified. Then guards and digit patterns are written
 * left to right, and each appendPattern call returns its width to advance pos.
 */
package com.cyvodex.ad;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.FormatException;

import java.util.Collection;
import java.util.Collections;

/**
 * Encodes an EAN-8 code as a row of bars.
 */
public final class Ean8Writer extends OneDimensionalWriter {


  /**
   * 3 + 28 + 5 + 28 + 3 = 67 modules, the exact length of the returned array.
   */
  private static final int CODE_WIDTH = 3 + // start guard
          (7 * 4) + // left bars
          5 + // middle guard
          (7 * 4) + // right bars
          3; // end guard

  @Override
  public boolean[] encode(String contents) {
    int length = contents.length();
    switch (length) {
      case 7:
        // No check digit present, calculate it and add it
        try {
          // Seven digits become eight here, so both digit loops below can read indices 0 to 7.
          contents += UpcEanUtils.computeChecksum(contents);
        } catch (FormatException fe) {
          throw new IllegalArgumentException(fe);
        }
        break;
      case 8:
        try {
          if (!UpcEanUtils.checkChecksum(contents)) {
            throw new IllegalArgumentException("Contents do not pass checksum");
          }
        } catch (FormatException ignored) {
          // Checksum format errors reach callers as IllegalArgumentException, like the other
          // bad-input cases.
          throw new IllegalArgumentException("Illegal contents");
        }
        break;
      default:
        throw new IllegalArgumentException(
                "Requested contents should be 7 or 8 digits long, but got " + length);
    }

    BarcodeEncoding.validateContents(contents);

    boolean[] result = new boolean[CODE_WIDTH];
    int pos = 0;

    pos += BarcodeEncoding.appendPattern(result, 0, UpcEanUtils.START_END_PATTERN, true);
    // iterating the first four digits
    for (int i = 0; i <= 3; i++) {
      int digit = Character.digit(contents.charAt(i), 10);
      pos += BarcodeEncoding.appendPattern(result, pos, UpcEanUtils.DIGIT_PATTERNS[digit], false);
    }
    pos += BarcodeEncoding.appendPattern(result, pos, UpcEanUtils.MIDDLE_PATTERN, false);
    // iterating the last four digits
    for (int i = 4; i <= 7; i++) {
      int digit = Character.digit(contents.charAt(i), 10);
      pos += BarcodeEncoding.appendPattern(result, pos, UpcEanUtils.DIGIT_PATTERNS[digit], true);
    }
    // Its width is not added to pos because nothing is written after the end guard.
    BarcodeEncoding.appendPattern(result, pos, UpcEanUtils.START_END_PATTERN, true);

    return result;
  }

  @Override
  protected Collection<BarcodeFormat> getSupportedFormats() {
    return Collections.singleton(BarcodeFormat.EAN_8);
  }

}

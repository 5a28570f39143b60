/*
 * Turns 12 or 13 decimal digits into the 95 modules of an EAN-13 symbol. A 12-digit input gets its
 * check digit appended, a 13-digit input must pass the checksum, and any other length is rejected
 * with IllegalArgumentException. The first digit is not drawn as bars; it picks a parity mask that
 * chooses between two pattern sets for the next six digits.
 */
package com.cyvodex.ad;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.FormatException;

import java.util.Collection;
import java.util.Collections;

/**
 * Renders an EAN-13 code as a row of bar modules.
 */
public final class Ean13Writer extends UpcEanWriter {

  private static final int CODE_LENGTH = 95;

  @Override
  public boolean[] encode(String contents) {

    int length = contents.length();
    switch (length) {
      case 12:
        // No check digit present, calculate it and add it
        int check;
        try {
          check = Ean8Utils.getStandardChecksum(contents);
        } catch (FormatException fe) {
          throw new IllegalArgumentException(fe);
        }
        // Appending the int adds one character, so a 12-character input becomes 13 characters,
        // which the loops below index through position 12.
        contents += check;
        break;
      case 13:
        try {
          if (!Ean8Utils.checkStandardChecksum(contents)) {
            throw new IllegalArgumentException("Contents do not pass checksum");
          }
        } catch (FormatException ignored) {
          throw new IllegalArgumentException("Illegal contents");
        }
        break;
      default:
        throw new IllegalArgumentException(
            "Requested contents should be 12 or 13 digits long, but got " + length);
    }
    
    PatternWriter.checkNumeric(contents);

    int firstDigit = Character.digit(contents.charAt(0), 10);
    int parities = Ean13Parities.FIRST_DIGIT_ENCODINGS[firstDigit];
    boolean[] result = new boolean[CODE_LENGTH];
    int pos = 0;

    pos += PatternWriter.appendPattern(result, pos, Ean8Utils.START_END_PATTERN, true);

    // Left hand side
    for (int i = 1; i <= 6; i++) {
      int digit = Character.digit(contents.charAt(i), 10);
      // Digit i on the left reads bit 6 - i of the mask, so i = 1 reads bit 5 and i = 6 reads bit
      // 0; a set bit adds 10, moving the index into entries 10 to 19 of L_AND_G_PATTERNS.
      if ((parities >> (6 - i) & 1) == 1) {
        digit += 10;
      }
      pos += PatternWriter.appendPattern(result, pos, Ean8Utils.L_AND_G_PATTERNS[digit], false);
    }

    pos += PatternWriter.appendPattern(result, pos, Ean8Utils.MIDDLE_PATTERN, false);
    
    // Right hand side
    for (int i = 7; i <= 12; i++) {
      int digit = Character.digit(contents.charAt(i), 10);
      pos += PatternWriter.appendPattern(result, pos, Ean8Utils.L_PATTERNS[digit], true);
    }
    PatternWriter.appendPattern(result, pos, Ean8Utils.START_END_PATTERN, true);

    return result;
  }

  
  @Override
  protected Collection<BarcodeFormat> getSupportedFormats() {
    return Collections.singleton(BarcodeFormat.EAN_13);
  }
}

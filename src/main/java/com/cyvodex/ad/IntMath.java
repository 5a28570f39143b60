package com.cyvodex.ad;

import java.math.RoundingMode;

/**
 * Arithmetic helpers for {@code int} values.
 */
public final class IntMath {

    private IntMath() {
    }

    /**
     * Returns {@code numerator / denominator}, rounded according to the specified rounding mode.
     *
     * @throws ArithmeticException if {@code denominator} is zero
     */
    public static int divide(int numerator, int denominator, RoundingMode mode) {
        if (denominator == 0) {
            throw new ArithmeticException("/ by zero");
        }

        int div = numerator / denominator;
        // rem takes the numerator's sign because division truncates toward zero. For example, -7 /
        // 2 gives div -3 and rem -1.
        int rem = numerator - denominator * div;

        if (rem == 0) {
            return div;
        }

        // signum is 1 when the signs match and -1 otherwise: the shift spreads the sign bit of the
        // XOR.
        int signum = 1 | ((numerator ^ denominator) >> (Integer.SIZE - 1));
        switch (mode) {
            case UNNECESSARY:
                throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
            case DOWN:
                return div;
            case UP:
                return div + signum;
            case CEILING:
                return div + (signum > 0 ? 1 : 0);
            case FLOOR:
                return div + (signum < 0 ? -1 : 0);
            case HALF_EVEN:
            case HALF_DOWN:
            case HALF_UP:

                int absRem = Math.abs(rem);
                // For example, rem 3 with denominator 6 gives 3 - 3 = 0, which is exactly half.
                int cmpRemToHalfDivisor = absRem - (Math.abs(denominator) - absRem);
                // subtracting two nonnegative ints can't overflow
                // cmpRemToHalfDivisor has the same sign as compare(abs(rem), abs(denominator) / 2).
                if (cmpRemToHalfDivisor == 0) { // exactly on the half mark
                    // HALF_EVEN moves away only from an odd div. For example, 7 / 2 gives 4 and 5
                    // / 2 gives 2.
                    return (mode == RoundingMode.HALF_UP || (mode == RoundingMode.HALF_EVEN & (div & 1) != 0)) ? div + signum : div;
                } else {
                    return (cmpRemToHalfDivisor > 0) ? div + signum : div; // closer to the UP value
                }

            default:
                throw new AssertionError();

        }
    }
}

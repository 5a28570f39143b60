package com.cyvodex.ad;

import com.google.zxing.NotFoundException;

/**
 * <p>Encapsulates logic that detects all corner points of corners.</p>
 */

@Deprecated
public final class CornerPointDetector {

  private final BitMatrix matrix;

  private static final int WORD_SIZE = 32;

  public CornerPointDetector( BitMatrix matrix) {
    this.matrix = matrix;
  }

  /**
   * Scans outwards from the center of the matrix for the edges of a black region.
   *
   * @return {@link DetectionPoint} array of the four points found on the region's edges
   * @throws NotFoundException if no region can be found
   */
  public DetectionPoint[] detect() throws NotFoundException {
    DetectionPoint[] result = new DetectionPoint[4];

    final int height = matrix.getHeight();
    final int width = matrix.getWidth();

    final int centerVertical = height / 2;
    final int centerHorizontal = width / 2;
    // Scales the step so about 256 lines are tried per axis. Height 1000 gives step 3, and any
    // size under 512 gives 1.
    final int stepVertical = Math.max(1, height / 256);
    final int stepHorizontal = Math.max(1, width / 256);

    // Scan upwards from the center for the top edge
    DetectionPoint leftTopCorner = scanForPattern(
        centerHorizontal, 0, 0, width,
        centerVertical, -stepVertical, 0, height,
            centerHorizontal / 2);
    // One row above the row found. Every later scan uses it as its inclusive lower row bound.
    int leftBottomCornerValue = (int)leftTopCorner.getY()-1;

    // Scans columns leftwards from the center. Each column's range is searched only in rows from
    // the bound above to the bottom.
    DetectionPoint rightTopCorner = scanForPattern(centerHorizontal, -stepHorizontal,
        0, width, centerVertical,0,leftBottomCornerValue,height,centerVertical/2);
    // One column left of the column found. It is the lower column bound for the next two scans.
    int leftTopCornerValue = (int)rightTopCorner.getX()-1;

    // Scans columns rightwards from the center, within the same row bounds.
    DetectionPoint rightBottomCorner = scanForPattern(centerHorizontal, stepHorizontal,
        leftTopCornerValue, width, centerVertical,0,leftBottomCornerValue,height, centerVertical/2);
    // One column right of the column found. It is the exclusive upper column bound for the row
    // scans below.
    int rightTopCornerValue = (int)rightBottomCorner.getX()+1;


    // Scans rows downwards from the center, searching each row only between the two column bounds.
    DetectionPoint bottomLeftCorner = scanForPattern(centerHorizontal, 0,
        leftTopCornerValue, rightTopCornerValue, centerVertical, stepVertical,
        leftBottomCornerValue, height,
        centerHorizontal / 2);
    // Scans rows upwards again, limited to rows no lower than the previous result's row.
    DetectionPoint bottomRightCorner = scanForPattern(centerHorizontal,0,
        leftTopCornerValue, rightTopCornerValue, centerVertical,
        -stepVertical, leftBottomCornerValue, (int)bottomLeftCorner.getY()+1,
        centerHorizontal/4);

    result[0] = bottomRightCorner;
    result[1] = rightTopCorner;
    result[2] = rightBottomCorner;
    result[3] = bottomLeftCorner;

    return result;
  }

  /**
   * Finds Corner Point
   *
   * Steps from the start position along one axis and scans each line for a black range; when a
   * line without one is reached, returns a point on the edge of the last range found.
   *
   * @param start first (x) coordinate to start from
   * @param direction step along the first coordinate; 0 scans rows
   * @param firstMin lower bound of the first coordinate
   * @param firstMax upper bound (exclusive) of the first coordinate
   * @param secondStart second (y) coordinate to start from
   * @param secondDirection step along the second coordinate
   * @param secondMin lower bound of the second coordinate
   * @param secondMax upper bound (exclusive) of the second coordinate
   * @param maxSearchDistance largest white run allowed inside a black range
   * @return the point found on the edge
   * @throws NotFoundException if no range is found at the start or the bounds are left
   */
  private DetectionPoint scanForPattern(
      int start,
      int direction,
      int firstMin,
      int firstMax,

      int secondStart,
      int secondDirection,
      int secondMin,
      int secondMax,

      int maxSearchDistance) throws NotFoundException {

    int[] lastRange = null;
    int firstValue = start;
    int secondValue = secondStart;

    // Both coordinates are checked on every pass. A start outside its bounds throws at once, and
    // so does leaving the bounds before a line without a range is reached.
    while (secondValue < secondMax &&
           secondValue >= secondMin &&
           firstValue < firstMax &&
           firstValue >= firstMin) {

      // With direction 0 the first coordinate never changes and each step scans a whole row;
      // otherwise each step scans a column.
      int[] range = direction == 0 ?
          this.scanRange(secondValue, maxSearchDistance, firstMin, firstMax, true) :
          this.scanRange(firstValue, maxSearchDistance, secondMin, secondMax, false);

      if (range != null) {
        secondValue += secondDirection;
        firstValue += direction;
        lastRange = range;

      } else {
        // Determine the dimension of the corner points
        if (lastRange == null) {
          // No range was found even on the starting line.
          throw NotFoundException.getNotFoundInstance();
        }

        if (direction == 0) {
          // Steps back to the last line that still had a range.
          int lastSecondValue = secondValue - secondDirection;
          // If the last range contains the start, the scan direction picks the end returned.
          // Otherwise the end farther from the start is returned.
          if (lastRange[0] < start) {
            if (lastRange[1] > start) {
              return new DetectionPoint(lastRange[secondDirection > 0 ? 0 : 1], lastSecondValue);
            }
            return new DetectionPoint(lastRange[0], lastSecondValue);
          } else {
            return new DetectionPoint(lastRange[1], lastSecondValue);
          }

        } else {
          int lastFirstValue = firstValue - direction;
          if (lastRange[0] < secondStart) {
            if (lastRange[1] > secondStart) {
              return new DetectionPoint(lastFirstValue, lastRange[direction >= 0 ? 1 : 0]);
            }
            return new DetectionPoint(lastFirstValue, lastRange[0]);
          } else {
            return new DetectionPoint(lastFirstValue, lastRange[1]);
          }
        }
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }

  /**
   * Finds the black range around the middle of a row or column, bridging white runs no longer
   * than {@code maxSearchDistance}.
   *
   * @return start and end of the range, or null if there is none
   */
  private int[] scanRange(int start, int maxSearchDistance, int min, int max, boolean horizontalSearch) {
    // Growth starts at the midpoint of the bounds; start only selects the row or column.
    int center = (min + max) / 2;

    // left-wards:
    int left = center;
    while (left >= min) {
      if (horizontalSearch ? matrix.get(left, start) : matrix.get(start, left)) {
        left--;
        continue;
      }
      int previousBlack = left;
      while (--previousBlack >= min) {
        if (horizontalSearch ? matrix.get(previousBlack, start) : matrix.get(start, previousBlack)) {
          break;
        }
      }
      // A white gap is bridged only if the next black pixel is within maxSearchDistance. For
      // example, white at 10 and black at 7 is a distance of 3.
      if (previousBlack < min || left - previousBlack > maxSearchDistance) {
        break;
      }
      left = previousBlack;
    }
    int rangeStart = left + 1;

    // right-wards:
    int right = center;
    while (right < max) {
      if (horizontalSearch ? matrix.get(right, start) : matrix.get(start, right)) {
        right++;
        continue;
      }
      int nextBlack = right;
      while (++nextBlack < max) {
        if (horizontalSearch ? matrix.get(nextBlack, start) : matrix.get(start, nextBlack)) {
          break;
        }
      }
      if (nextBlack >= max || nextBlack - right > maxSearchDistance) {
        break;
      }
      right = nextBlack;
    }

    // right is one past the last black pixel, hence the decrement. A lone black pixel at the
    // midpoint makes right equal rangeStart, so null is returned.
    return --right > rangeStart ? new int[] {rangeStart, right} : null;
  }
}

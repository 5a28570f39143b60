/*
 * Finds the byte position of a target time in a stream by repeatedly narrowing a byte window
 * between a floor and a ceiling. startSeek creates a SeekCandidate whose first estimate comes from
 * linear interpolation over the whole-stream bounds kept in the seek map. Each pass of
 * searchForPosition skips to the estimate and asks the TimestampSeeker what lies there. The answer
 * either ends the search or moves the floor or ceiling, which re-runs the interpolation. The
 * caller keeps calling searchForPosition while isSeeking is true, repositioning the input whenever
 * it returns 1; finishSearch clears the candidate, releases the seeker and runs the
 * onSearchFinished hook.
 */
package com.cyvodex.ad;

import java.io.IOException;

public abstract class BinarySearchSeeker {
    /**
     * 262144 bytes is 256 KiB; forward gaps up to this size are skipped by reading, while larger
     * or backward moves are handed back to the caller through the PositionHolder.
     */
    private static final long MAX_SKIP_BYTES = 262144;
    /**
     * Non-null exactly while a search is running: set by startSeek and cleared by finishSearch.
     */
    @Nullable2
    protected SeekCandidate currentCandidate;
    protected final TimestampSeeker timestampSeeker;
    /**
     * Once ceiling minus floor is at or below this many bytes, the search stops at the floor
     * instead of probing further.
     */
    private final int minimumSearchRange;
    protected final BinarySearchSeekMap seekMap;

    protected BinarySearchSeeker(SeekTimestampConverter seekTimestampConverter, TimestampSeeker timestampSeeker, long durationUs, long floorTimePosition, long ceilingTimePosition, long floorBytePosition, long ceilingBytePosition, long approxBytesPerFrame, int minimumSearchRange) {
        this.timestampSeeker = timestampSeeker;
        this.minimumSearchRange = minimumSearchRange;
        this.seekMap = new BinarySearchSeekMap(seekTimestampConverter, durationUs, floorTimePosition, ceilingTimePosition, floorBytePosition, ceilingBytePosition, approxBytesPerFrame);
    }

    /**
     * Seeds a candidate with the seek-map bounds, so every new search starts from the full-stream
     * window rather than from a previous search's narrowed one.
     */
    protected SeekCandidate createCandidate(long timeUs) {
        return new SeekCandidate(
                timeUs,
                seekMap.toSeekTimestamp(timeUs),
                seekMap.floorTimePosition,
                seekMap.ceilingTimePosition,
                seekMap.floorBytePosition,
                seekMap.ceilingBytePosition,
                seekMap.approxBytesPerFrame);
    }

    public final SeekMap getSeekMap() {
        return seekMap;
    }

    /**
     * Requires a prior startSeek; checkStateNotNull throws otherwise. Returns 0 when the input
     * already sits at the wanted position and 1 after storing a new position in the holder. In the
     * second case the candidate survives, so the next call resumes with the same bounds once the
     * caller has moved the input.
     */
    public int searchForPosition(ExtractorInput input, PositionHolder seekPositionHolder) throws IOException {
        while (true) {
            SeekCandidate candidate = Assertions.checkStateNotNull(currentCandidate);
            long floorBytePosition = candidate.getFloorBytePosition();
            long ceilingBytePosition = candidate.getCeilingBytePosition();
            long searchPosition = candidate.getEstimatedBytePosition();
            // Example: floor 1000, ceiling 1500 and a minimum range of 500 give 500 <= 500, so the
            // search ends at byte 1000 without a found frame.
            if (ceilingBytePosition - floorBytePosition <= minimumSearchRange) {
                finishSearch(/* foundTargetFrame= */ false, floorBytePosition);
                return seekToPosition(input, floorBytePosition, seekPositionHolder);
            }
            // A backward target or a gap over MAX_SKIP_BYTES cannot be reached by skipping, so
            // control goes back to the caller to reposition.
            if (!trySkipTo(input, searchPosition)) {
                return seekToPosition(input, searchPosition, seekPositionHolder);
            }
            // Reset before the seeker inspects the input, so earlier peeking does not shift where
            // it starts.
            input.resetPeekPosition();
            SeekOperationResult result =
                    timestampSeeker.seek(input, candidate.getTargetTimePosition());
            switch (result.type) {
                // The seeker located the target: the code skips to it when it is reachable
                // forward, then finishes with found set to true. seekToPosition returns 0 if the
                // skip landed there, or 1 otherwise.
                case SeekOperationResult.RESULT_POSITION:
                    trySkipTo(input, result.bytePositionToUpdate);
                    finishSearch(/* foundTargetFrame= */ true, result.bytePositionToUpdate);
                    return seekToPosition(input, result.bytePositionToUpdate, seekPositionHolder);
                // A ceiling or floor update narrows the window and recomputes the estimate; the
                // loop then probes again without returning.
                case SeekOperationResult.RESULT_UPDATE_CEILING:
                    candidate.updateCeiling(result.timestampToUpdate, result.bytePositionToUpdate);
                    break;
                case SeekOperationResult.RESULT_UPDATE_FLOOR:
                    candidate.updateFloor(result.timestampToUpdate, result.bytePositionToUpdate);
                    break;
                case SeekOperationResult.RESULT_NO_TIMESTAMP:
                    // Without a timestamp, the current estimate is taken as the result and the
                    // search ends unfound.
                    finishSearch(/* foundTargetFrame= */ false, searchPosition);
                    return seekToPosition(input, searchPosition, seekPositionHolder);
                default:
                    // Reached only for a type outside the four result constants.
                    throw new IllegalStateException("Invalid case");
            }
        }
    }

    public final boolean isSeeking() {
        return currentCandidate != null;
    }

    /**
     * Clears the candidate before the hook runs, so isSeeking already reports false inside
     * onSearchFinished.
     */
    protected final void finishSearch(boolean foundTargetFrame, long resultPosition) {
        currentCandidate = null;
        timestampSeeker.release();
        onSearchFinished(foundTargetFrame, resultPosition);
    }

    /**
     * Empty by default; subclasses override it to react to the outcome.
     */
    protected void onSearchFinished(boolean foundTargetFrame, long resultPosition) {}

    protected final int seekToPosition(ExtractorInput input, long position, PositionHolder seekPositionHolder) {
        // Returning 0 means the caller can keep reading from where it is; no holder update is
        // needed.
        if (position == input.getPosition()) {
            return 0;
        } else {
            seekPositionHolder.position = position;
            return 1;
        }
    }

    public final void startSeek(long timeUs) {
        // Asking again for the same time keeps the existing candidate and its narrowed bounds; a
        // different time replaces it with a fresh full-range candidate.
        if (currentCandidate != null && currentCandidate.getSeekTimeUs() == timeUs) {
            return;
        }
        currentCandidate = createCandidate(timeUs);
    }

    /**
     * Skips only forward and only by 0 to 262144 bytes, so the int cast cannot overflow. Example:
     * at position 1000, a target of 5000 skips 4000 bytes and returns true, while a target of 500
     * gives -500 and returns false with no read.
     */
    protected final boolean trySkipTo(ExtractorInput input, long position) throws IOException {
        long toSkipBytes = position - input.getPosition();
        if (toSkipBytes < 0 || toSkipBytes > MAX_SKIP_BYTES) {
            return false;
        }
        input.skipFully((int) toSkipBytes);
        return true;
    }

    protected interface SeekTimestampConverter {

        long convert(long timeUs);
    }

    protected interface TimestampSeeker {

        SeekOperationResult seek(ExtractorInput input, long targetTimestamp) throws IOException;

        default void release() {}
    }

    /**
     * Mutable search state for one seek: the floor and ceiling move as results arrive, while the
     * target and bytes-per-frame stay fixed.
     */
    protected static class SeekCandidate {
        private final long seekTimeUs;
        private final long targetTimePosition;
        private final long approxBytesPerFrame;
        private long floorTimePosition;
        private long ceilingTimePosition;
        private long floorBytePosition;
        private long ceilingBytePosition;
        private long estimatedBytePosition;

        protected SeekCandidate(
                long seekTimeUs,
                long targetTimePosition,
                long floorTimePosition,
                long ceilingTimePosition,
                long floorBytePosition,
                long ceilingBytePosition,
                long approxBytesPerFrame) {
            this.seekTimeUs = seekTimeUs;
            this.targetTimePosition = targetTimePosition;
            this.floorTimePosition = floorTimePosition;
            this.ceilingTimePosition = ceilingTimePosition;
            this.floorBytePosition = floorBytePosition;
            this.ceilingBytePosition = ceilingBytePosition;
            this.approxBytesPerFrame = approxBytesPerFrame;
            estimatedBytePosition =
                    interpolatePosition(
                            targetTimePosition,
                            floorTimePosition,
                            ceilingTimePosition,
                            floorBytePosition,
                            ceilingBytePosition,
                            approxBytesPerFrame);
        }

        /**
         * Maps the target's offset within the time window linearly onto the byte window, then
         * moves back by one frame and 5% of the offset so the estimate tends to fall before the
         * target. Example: times 0 to 1000, bytes 0 to 10000, target 500 and 100 bytes per frame
         * give a fraction of 5000, then 5000 - 100 - 250 = 4650. Bounds of floor and ceiling-1 are
         * passed to constrainValue.
         */
        protected static long interpolatePosition(long targetTimePosition,
                                          long floorTimePosition,
                                          long ceilingTimePosition,
                                          long floorBytePosition,
                                          long ceilingBytePosition,
                                          long approxBytesPerFrame) {

            // A byte or time window narrower than two units returns the floor; this also avoids
            // dividing by a zero time span.
            if (floorBytePosition + 1 >= ceilingBytePosition
                    || floorTimePosition + 1 >= ceilingTimePosition) {
                return floorBytePosition;
            }
            long positionFraction =
                    (long)
                            ((targetTimePosition - floorTimePosition)
                                    * ((float) (ceilingBytePosition - floorBytePosition)
                                    / (ceilingTimePosition - floorTimePosition)));
            long estimatedPosition = floorBytePosition + positionFraction - approxBytesPerFrame - (positionFraction / 20);
            return NullChecks.constrainValue(estimatedPosition, floorBytePosition, ceilingBytePosition - 1);
        }

        private long getCeilingBytePosition() {
            return ceilingBytePosition;
        }

        private long getFloorBytePosition() {
            return floorBytePosition;
        }

        private long getEstimatedBytePosition() {
            return estimatedBytePosition;
        }

        private long getSeekTimeUs() {
            return seekTimeUs;
        }

        private long getTargetTimePosition() {
            return targetTimePosition;
        }

        /**
         * Called after every bound change so the next probe uses the narrowed window.
         */
        private void updateEstimate() {
            estimatedBytePosition =
                    interpolatePosition(
                            targetTimePosition,
                            floorTimePosition,
                            ceilingTimePosition,
                            floorBytePosition,
                            ceilingBytePosition,
                            approxBytesPerFrame);
        }

        private void updateCeiling(long ceilingTimePosition, long ceilingBytePosition) {
            this.ceilingTimePosition = ceilingTimePosition;
            this.ceilingBytePosition = ceilingBytePosition;
            updateEstimate();
        }

        private void updateFloor(long floorTimePosition, long floorBytePosition) {
            this.floorTimePosition = floorTimePosition;
            this.floorBytePosition = floorBytePosition;
            updateEstimate();
        }
    }

    /**
     * Immutable answer from a TimestampSeeker: a type code plus the time and byte values that
     * searchForPosition applies to the candidate.
     */
    public static final class SeekOperationResult {

        public static final int RESULT_POSITION = 0;
        public static final int RESULT_UPDATE_CEILING = -1;
        public static final int RESULT_UPDATE_FLOOR = -2;
        public static final int RESULT_NO_TIMESTAMP = -3;

        /**
         * Shared instance, since a no-timestamp result carries no values that searchForPosition
         * reads.
         */
        public static final SeekOperationResult NO_TIMESTAMP =
                new SeekOperationResult(RESULT_NO_TIMESTAMP, -9223372036854775807L, -1);

        private final int type;
        private final long timestampToUpdate;
        private final long bytePositionToUpdate;
        private SeekOperationResult(int type, long timestampToUpdate, long bytePositionToUpdate) {
            this.type = type;
            this.timestampToUpdate = timestampToUpdate;
            this.bytePositionToUpdate = bytePositionToUpdate;
        }

        /**
         * The candidate adopts these values as its new upper bound.
         */
        public static SeekOperationResult ceilingUpdate(
                long ceilingTimePosition, long ceilingBytePosition) {
            return new SeekOperationResult(
                    RESULT_UPDATE_CEILING, ceilingTimePosition, ceilingBytePosition);
        }

        /**
         * Only the byte position is read for this type; the time field is not used.
         */
        public static SeekOperationResult positionFound(long resultBytePosition) {
            return new SeekOperationResult(RESULT_POSITION, -9223372036854775807L, resultBytePosition);
        }

        /**
         * The candidate adopts these values as its new lower bound.
         */
        public static SeekOperationResult floorUpdate(
                long floorTimePosition, long floorBytePosition) {
            return new SeekOperationResult(
                    RESULT_UPDATE_FLOOR, floorTimePosition, floorBytePosition);
        }
    }

    /**
     * Fixed whole-stream bounds. getSeekPoints answers with a single interpolated point and does
     * not run the refining search.
     */
    public static class BinarySearchSeekMap implements SeekMap {
        private final BinarySearchSeeker.SeekTimestampConverter seekTimestampConverter;
        private final long durationUs;
        private final long floorTimePosition;
        private final long ceilingTimePosition;
        private final long floorBytePosition;
        private final long ceilingBytePosition;
        private final long approxBytesPerFrame;

        public BinarySearchSeekMap(
                SeekTimestampConverter seekTimestampConverter,
                long durationUs,
                long floorTimePosition,
                long ceilingTimePosition,
                long floorBytePosition,
                long ceilingBytePosition,
                long approxBytesPerFrame) {
            this.seekTimestampConverter = seekTimestampConverter;
            this.durationUs = durationUs;
            this.floorTimePosition = floorTimePosition;
            this.ceilingTimePosition = ceilingTimePosition;
            this.floorBytePosition = floorBytePosition;
            this.ceilingBytePosition = ceilingBytePosition;
            this.approxBytesPerFrame = approxBytesPerFrame;
        }

        /**
         * Converts a time the same way createCandidate does, so a candidate's target matches what
         * the seek map would compute.
         */
        public long toSeekTimestamp(long timeUs) {
            return seekTimestampConverter.convert(timeUs);
        }

        @Override
        public boolean isSeekable() {
            return true;
        }

        @Override
        public SeekMap.SeekPoints getSeekPoints(long timeUs) {
            long seekTimestamp = seekTimestampConverter.convert(timeUs);
            long estimatedPosition =
                    SeekCandidate.interpolatePosition(
                            seekTimestamp,
                            floorTimePosition,
                            ceilingTimePosition,
                            floorBytePosition,
                            ceilingBytePosition,
                            approxBytesPerFrame);
            return new SeekMap.SeekPoints(new SeekPoint(timeUs, estimatedPosition));
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }
    }

    /**
     * For streams whose seek timestamps are already in microseconds, so the target equals the
     * requested time.
     */
    public static final class IdentityTimestampConverter implements SeekTimestampConverter {

        @Override
        public long convert(long timeUs) {
            return timeUs;
        }
    }
}

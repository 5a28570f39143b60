/*
 * Keeps one process-wide logger that callers fetch through getInstance and may replace through
 * setLogger; both read and write the shared instance under the same lock. Until a logger is set,
 * getInstance creates a NoOpLogger on first use, so every logging call is discarded by default.
 * Subclasses implement the five level methods, each with and without a Throwable. createTag builds
 * prefixed tags for callers to pass in.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class Logger2 {

    private static final String TAG_PREFIX = "WM-";
    /**
     * Capacity of the tag builder: the three-character prefix plus at most MAX_TAG_LENGTH
     * characters of the caller's tag comes to 23 characters.
     */
    private static final int MAX_TAG_LENGTH_FIELD = 23;
    /**
     * The longest part of the caller's tag that createTag keeps; together with the prefix it fills
     * MAX_TAG_LENGTH_FIELD exactly.
     */
    private static final int MAX_TAG_LENGTH;
    static {
        MAX_TAG_LENGTH = 20;
    }

    private static final Object LOCK = new Object();

    /**
     * Volatile as well as guarded by LOCK; the reads and the write shown here all happen inside
     * synchronized blocks.
     */
    private static volatile Logger2 sLogger = null;

    /**
     * Gets the instance of {@link Logger2}.
     *
     * @return The instance of {@link Logger2}
     */
    public @NonNull static Logger2 getInstance() {
        // Creation and return happen in one locked block, so two threads calling at once see the
        // same default logger, and a concurrent setLogger runs either wholly before or wholly
        // after this check.
        synchronized (LOCK) {
            if (sLogger == null) {
                // Every method of NoOpLogger has an empty body, so all output is dropped whatever
                // level is passed in.
                sLogger = new NoOpLogger(3);
            }
            return sLogger;
        }
    }

    /**
     * Sets the current instance of {@link Logger2}.
     *
     * @param logger The instance of {@link Logger2} to set
     */
    public static void setLogger(@NonNull Logger2 logger) {
        synchronized (LOCK) {
            sLogger = logger;
        }
    }

    /**
     * The level argument is ignored here; a subclass that needs it keeps its own copy, as
     * NoOpLogger does.
     */
    public Logger2(int loggingLevel) {
        // Do nothing.
    }

    /**
     * Creates a tag with the "WM-" prefix, keeping at most 20 characters of the given tag.
     *
     * @param tag The tag to create for
     * @return The corrected tag
     */
    public static @NonNull String createTag(@NonNull String tag) {
        int length = tag.length();
        StringBuilder tagBuilder = new StringBuilder(MAX_TAG_LENGTH_FIELD);
        tagBuilder.append(TAG_PREFIX);
        // A tag of exactly 20 characters takes the substring path, which returns the whole tag, so
        // both branches agree at that length. For example, ConstraintTrackingWorker (24
        // characters) becomes WM-ConstraintTrackingWo (23 characters), while Processor becomes
        // WM-Processor.
        if (length >= MAX_TAG_LENGTH) {
            tagBuilder.append(tag.substring(0, MAX_TAG_LENGTH));
        } else {
            tagBuilder.append(tag);
        }
        return tagBuilder.toString();
    }

    public abstract void verbose(@NonNull String tag, @NonNull String message);

    public abstract void verboseWithThrowable(@NonNull String tag,
            @NonNull String message,
            @NonNull Throwable throwable);

    public abstract void debug(@NonNull String tag, @NonNull String message);

    public abstract void debugWithThrowable(@NonNull String tag,
            @NonNull String message,
            @NonNull Throwable throwable);

    public abstract void info(@NonNull String tag, @NonNull String message);

    public abstract void infoWithThrowable(@NonNull String tag,
            @NonNull String message,
            @NonNull Throwable throwable);

    public abstract void warning(@NonNull String tag, @NonNull String message);

    public abstract void warningWithThrowable(@NonNull String tag,
            @NonNull String message,
            @NonNull Throwable throwable);

    public abstract void error(@NonNull String tag, @NonNull String message);

    public abstract void errorWithThrowable(@NonNull String tag,
            @NonNull String message,
            @NonNull Throwable throwable);

    public static class NoOpLogger extends Logger2 {
        private final int loggingLevel;

        public NoOpLogger(int loggingLevel) {
            super(loggingLevel);
            this.loggingLevel = loggingLevel;
        }

        @Override
        public void verbose(@NonNull String tag, @NonNull String message) {
            // Do nothing.
        }

        @Override
        public void verboseWithThrowable(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
            // Do nothing.
        }

        @Override
        public void debug(@NonNull String tag, @NonNull String message) {
            // Do nothing.
        }

        @Override
        public void debugWithThrowable(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
            // Do nothing.
        }

        @Override
        public void info(@NonNull String tag, @NonNull String message) {
            // Do nothing.
        }

        @Override
        public void infoWithThrowable(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
            // Do nothing.
        }

        @Override
        public void warning(@NonNull String tag, @NonNull String message) {
            // Do nothing.
        }

        @Override
        public void warningWithThrowable(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
            // Do nothing.
        }

        @Override
        public void error(@NonNull String tag, @NonNull String message) {
            // Do nothing.
        }

        @Override
        public void errorWithThrowable(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
            // Do nothing.
        }
    }
}

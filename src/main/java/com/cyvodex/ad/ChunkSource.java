/*
 * Contract for a source that chooses the next media chunk to load during playback, reacts to
 * completed and failed loads, adjusts seek positions, and sizes or trims the loading queue.
 */
package com.cyvodex.ad;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import java.io.IOException;
import java.util.List;

public interface ChunkSource {

    /**
     * Delivers its choice by filling out rather than returning a value.
     */
    void getNextChunk(long playbackPositionUs, long elapsedRealtimeMs, List<? extends MediaChunk> queue,
                      ChunkHolder out);

    void onChunkLoadCompleted(Chunk chunk);

    boolean onLoadError(Chunk chunk, boolean cancelable, LoadErrorHandlingPolicy.LoadErrorInfo exception, LoadErrorHandlingPolicy loadErrorHandlingPolicy);

    void maybeThrowError() throws IOException;

    long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters);

    int getPreferredQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue);

    void release();

    boolean shouldCancelLoad(long playbackPositionUs, Chunk loadingChunk, List<? extends
            MediaChunk> queue);
}

/*
 * A track selection that pins exactly one track of a group: the base class receives a one-element
 * index array, and the selected track never changes.
 */
package com.cyvodex.ad;

import com.google.android.exoplayer2.source.TrackGroup;

import java.util.List;

public final class FixedTrackSelection extends BaseTrackSelection {
    private final int selectionReason;
    @Nullable2
    private final Object selectionData;

    public FixedTrackSelection(TrackGroup group, int track) {
        this(group, track, 0);
    }

    @Override
    public int getSelectedIndex() {
        // Always 0, the only position in the one-element array passed to the base class.
        return 0;
    }

    @Override
    public int getSelectionReason() {
        return this.selectionReason;
    }

    @Override
    @Nullable2
    public Object getSelectionData() {
        return this.selectionData;
    }

    /**
     * The body is empty: with one track there is nothing to switch to during playback.
     */
    @Override
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List<? extends MediaChunk> queue, MediaChunkIterator[] mediaChunkIterators) {
    }

    public FixedTrackSelection(TrackGroup group, int track, int type) {
        // The shorter constructors chain here with selection reason 0 and null data; the
        // two-argument form also passes type 0.
        this(group, track, type, 0, null);
    }

    public FixedTrackSelection(TrackGroup group, int track, int type, int selectionReason, @Nullable2 Object selectionData) {
        super(group, new int[]{track}, type);
        this.selectionReason = selectionReason;
        this.selectionData = selectionData;
    }
}

package com.cyvodex.ad;

import android.util.SparseArray;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * A listener for analytics events.
 */
public interface AnalyticsListener {

	/**
	 * Event flags.
	 */
	@Documented
	@Retention(RetentionPolicy.SOURCE)
	public @interface EventFlags {}

	/**
	 * Event flags fall in two ranges, 0 to 19 and 1000 to 1038. Events uses each value as a
	 * SparseArray key, so values must stay unique across both ranges. Every callback below has an
	 * empty default body, so an implementation overrides only the events it uses.
	 */
	int EVENT_0 = 0;
	int EVENT_PLAYER_STATE_CHANGED = 1;
	int EVENT_WINDOW_POSITION_DISCONTINUITY = 2;
	/**
	 * Deprecated but still holds the value 3. Reusing 3 for another constant would make the two
	 * collide as a key in Events.
	 */
	@Deprecated int EVENT_3 = 3;
	int EVENT_TIMELINE_CHANGED = 4;
	int EVENT_5 = 5;
	int EVENT_ERROR = 6;
	int EVENT_REPEAT_MODE_CHANGED = 7;
	int EVENT_SHUFFLE_MODE_CHANGED = 8;
	int EVENT_LOADING_CHANGED = 9;
	int EVENT_10 = 10;
	int EVENT_11 = 11;
	int EVENT_12 = 12;
	int EVENT_13 = 13;
	int EVENT_14 = 14;
	int EVENT_15 = 15;
	int EVENT_16 = 16;
	int EVENT_17 = 17;
	int EVENT_18 = 18;
	int EVENT_19 = 19;

	int EVENT_1000 = 1000;
	int EVENT_1001 = 1001;
	int EVENT_1002 = 1002;
	int EVENT_1003 = 1003;
	int EVENT_1004 = 1004;
	int EVENT_1005 = 1005;
	int EVENT_1006 = 1006;
	int EVENT_1007 = 1007;
	int EVENT_1008 = 1008;
	int EVENT_1009 = 1009;
	int EVENT_1010 = 1010;
	int EVENT_1011 = 1011;
	int EVENT_1012 = 1012;
	int EVENT_1013 = 1013;
	int EVENT_1014 = 1014;
	int EVENT_1015 = 1015;
	int EVENT_1016 = 1016;
	int EVENT_1017 = 1017;
	int EVENT_1018 = 1018;
	int EVENT_1019 = 1019;
	int EVENT_1020 = 1020;
	int EVENT_1021 = 1021;
	int EVENT_1022 = 1022;
	int EVENT_1023 = 1023;
	int EVENT_1024 = 1024;
	int EVENT_1025 = 1025;
	int EVENT_1026 = 1026;
	int EVENT_1027 = 1027;
	int EVENT_1028 = 1028;
	int EVENT_1029 = 1029;
	int EVENT_1030 = 1030;
	int EVENT_1031 = 1031;
	int EVENT_1032 = 1032;
	int EVENT_1033 = 1033;
	int EVENT_1034 = 1034;
	int EVENT_1035 = 1035;
	int EVENT_1036 = 1036;
	int EVENT_1037 = 1037;
	int EVENT_1038 = 1038;

	/**
	 * Contains {@link EventFlags} used to check which events have occurred.
	 */
	final class Events {

		private final FlagSet flags;
		private final SparseArray<EventTime> eventTimes;

		/**
		 * @param flags      The {@link FlagSet} used to determine which events occurred.
		 * @param eventTimes A map which associates event times with the {@link EventFlags}.
		 */
		public Events(FlagSet flags, SparseArray<EventTime> eventTimes) {
			this.flags = flags;
			// Only flags in the set get a time. Extra entries in eventTimes are left out, and a
			// flag with no time in eventTimes fails the not-null check.
			SparseArray<EventTime> activeEventTimes = new SparseArray<>(flags.size());
			// Keys are added in the FlagSet's index order. SparseArray.append is cheapest when
			// keys arrive in ascending order.
			for (int i = 0; i < flags.size(); i++) {
				int eventFlag = flags.get(i);
				activeEventTimes.append(eventFlag, Assertions.checkNotNull(eventTimes.get(eventFlag)));
			}
			this.eventTimes = activeEventTimes;
		}

		/**
		 * Returns if a specified event occurred.
		 *
		 * @param event The {@link EventFlags event} to check.
		 * @return {@code true} if the event occurred at least once, false otherwise.
		 */
		public boolean contains(int event) {
			// Reads the flag set only; eventTimes is not consulted.
			return flags.contains(event);
		}

		/**
		 * Returns whether any of the specified events has occurred.
		 *
		 * @param events The {@link EventFlags events} to check.
		 * @return {@code true} if any of the specified events occurred at least once, {@code false}
		 * otherwise.
		 */
		public boolean containsAny(int... events) {
			return flags.containsAny(events);
		}

		/**
		 * Returns the size of the set of flags.
		 */
		public int size() {
			return flags.size();
		}

		/**
		 * Returns the {@link EventFlags} in the set.
		 *
		 * @param index The index of the flag in the set, which is in the range 0 &lt;= index &lt;
		 *              {@link #size()}.
		 */
		public int get(int index) {
			return flags.get(index);
		}

		/**
		 * Returns the {@link EventTime} for the {@code event}.
		 *
		 * @param event The {@link EventFlags}.
		 * @return The corresponding {@link EventTime}.
		 */
		public EventTime getEventTime(int event) {
			// Only events in the flag set have a time here. Asking for any other event fails the
			// not-null check rather than returning null.
			return Assertions.checkNotNull(eventTimes.get(event));
		}
	}

	/** Time information of an event. */
	final class EventTime {

		/**
		 * The real time at which the event occurred, in milliseconds.
		 */
		public final long realtimeMs;
		/**
		 * The timeline at the time of the event.
		 */
		public final com.google.android.exoplayer2.Timeline timeline;
		/**
		 * The window index this event belongs to.
		 */
		public final int windowIndex;
		/**
		 * The media period this event belongs to, or null.
		 */
		@Nullable
		public final com.google.android.exoplayer2.source.MediaSource.MediaPeriodId mediaPeriodId;
		/**
		 * The playback position of the event, in milliseconds.
		 */
		public final long eventPlaybackPositionMs;
		/**
		 * The current timeline at the time of the event.
		 */
		public final com.google.android.exoplayer2.Timeline currentTimeline;
		/**
		 * The current window index at the time of the event.
		 */
		public final int currentWindowIndex;
		/**
		 * The current media period at the time of the event, or null.
		 */
		@Nullable
		public final com.google.android.exoplayer2.source.MediaSource.MediaPeriodId currentMediaPeriodId;
		/**
		 * The current playback position at the time of the event, in milliseconds.
		 */
		public final long currentPlaybackPositionMs;
		/**
		 * The total buffered duration at the time of the event, in milliseconds.
		 */
		public final long totalBufferedDurationMs;

		/**
		 * Fields are stored as given, without checks. Both media period ids may be null.
		 */
		public EventTime(
				long realtimeMs,
				com.google.android.exoplayer2.Timeline timeline,
				int windowIndex,
				@Nullable com.google.android.exoplayer2.source.MediaSource.MediaPeriodId mediaPeriodId,
				long eventPlaybackPositionMs,
				com.google.android.exoplayer2.Timeline currentTimeline,
				int currentWindowIndex,
				@Nullable com.google.android.exoplayer2.source.MediaSource.MediaPeriodId currentMediaPeriodId,
				long currentPlaybackPositionMs,
				long totalBufferedDurationMs) {

			this.realtimeMs = realtimeMs;
			this.timeline = timeline;
			this.windowIndex = windowIndex;
			this.mediaPeriodId = mediaPeriodId;
			this.eventPlaybackPositionMs = eventPlaybackPositionMs;
			this.currentTimeline = currentTimeline;
			this.currentWindowIndex = currentWindowIndex;
			this.currentMediaPeriodId = currentMediaPeriodId;
			this.currentPlaybackPositionMs = currentPlaybackPositionMs;
			this.totalBufferedDurationMs = totalBufferedDurationMs;
		}

		@Override
		public boolean equals(@Nullable Object o) {
			if (this == o) {
				return true;
			}
			// Compares the exact class. EventTime is final, so no subclass instance can be equal.
			if (o == null || EventTime.class != o.getClass()) {
				return false;
			}
			EventTime eventTime = (EventTime) o;
			// All ten fields take part. The timelines and the nullable media period ids are
			// compared in a way that accepts null on either side.
			return realtimeMs == eventTime.realtimeMs
					&& windowIndex == eventTime.windowIndex
					&& eventPlaybackPositionMs == eventTime.eventPlaybackPositionMs
					&& currentWindowIndex == eventTime.currentWindowIndex
					&& currentPlaybackPositionMs == eventTime.currentPlaybackPositionMs
					&& totalBufferedDurationMs == eventTime.totalBufferedDurationMs
					&& com.google.common.base.Objects.equal(timeline, eventTime.timeline)
					&& com.google.common.base.Objects.equal(mediaPeriodId, eventTime.mediaPeriodId)
					&& com.google.common.base.Objects.equal(currentTimeline, eventTime.currentTimeline)
					&& com.google.common.base.Objects.equal(currentMediaPeriodId, eventTime.currentMediaPeriodId);
		}

		@Override
		public int hashCode() {
			// Hashes the same ten fields that equals compares. A field added to one must be added
			// to the other, or equal events could hash differently.
			return com.google.common.base.Objects.hashCode(
					realtimeMs,
					timeline,
					windowIndex,
					mediaPeriodId,
					eventPlaybackPositionMs,
					currentTimeline,
					currentWindowIndex,
					currentMediaPeriodId,
					currentPlaybackPositionMs,
					totalBufferedDurationMs);
		}
	}


	/**
	 * Called when the audio input format changes.
	 *
	 * @param eventTime              The event time.
	 * @param format                 The format being consumed.
	 * @param decoderReuseEvaluation The result of the reuse evaluation, or {@code null}.
	 */
	default void onAudioInputFormatChanged(
			EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {}

	/**
	 * Called when the video input format changes.
	 *
	 * @param eventTime              The event time.
	 * @param format                 The format being consumed.
	 * @param decoderReuseEvaluation The result of the reuse evaluation, or {@code null}.
	 */
	default void onVideoInputFormatChanged(
			EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {}

	/**
	 * Called with the audio {@link DecoderCounters}.
	 *
	 * @param eventTime       The event time.
	 * @param decoderCounters The accumulated {@link DecoderCounters}.
	 */
	default void onAudioDecoderCountersUpdated(EventTime eventTime,
			DecoderCounters decoderCounters) {}

	/**
	 * Called when an error occurs in the audio codec.
	 *
	 * @param eventTime       The event time.
	 * @param audioCodecError The error.
	 */
	default void onAudioCodecError(EventTime eventTime, Exception audioCodecError) {}

	/**
	 * Called when an error occurs in the video codec.
	 *
	 * @param eventTime       The event time.
	 * @param videoCodecError The error.
	 */
	default void onVideoCodecError(EventTime eventTime, Exception videoCodecError) {}

	/**
	 * Called when there was a change in the {@link Metadata}.
	 *
	 * @param eventTime The event time.
	 * @param metadata  The metadata.
	 */
	default void onMetadataChanged(EventTime eventTime, Metadata metadata) {}

	/**
	 * Deprecated. Takes a list of Metadata where onMetadataChanged takes a single one.
	 */
	@Deprecated
	default void onMetadataListLegacy(EventTime eventTime, List<Metadata> metadataList) {}

	/**
	 * @param eventTime The event time.
	 */
	default void onRendererReady(EventTime eventTime) {}

	/**
	 * Called when drm keys are loaded.
	 *
	 * @param eventTime The event time.
	 */
	default void onDrmKeysLoaded(EventTime eventTime) {}

	/**
	 * Called when a drm error occurs.
	 *
	 * @param eventTime The event time.
	 * @param error     The error.
	 */
	default void onDrmSessionError(EventTime eventTime, Exception error) {}

	/**
	 * Called when a media source has started loading data.
	 *
	 * @param eventTime     The event time.
	 * @param loadEventInfo The {@link LoadEventInfo} defining the load event.
	 * @param mediaLoadData The {@link MediaLoadData} defining the data being loaded.
	 */
	default void onLoadStarted(
			EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

	/**
	 * Called when a media source has completed loading data.
	 *
	 * @param eventTime     The event time.
	 * @param loadEventInfo The {@link LoadEventInfo} defining the load event.
	 * @param mediaLoadData The {@link MediaLoadData} defining the data that was loaded.
	 */
	default void onLoadCompleted(
			EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

	/**
	 * Called when a media source started loading data and canceled it.
	 *
	 * @param eventTime     The event time.
	 * @param loadEventInfo The {@link LoadEventInfo} defining the load event.
	 * @param mediaLoadData The {@link MediaLoadData} defining the data being loaded.
	 */
	default void onLoadCanceled(
			EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

	/**
	 * Called when a media source loading error occurred.
	 *
	 * @param eventTime     The event time.
	 * @param loadEventInfo The {@link LoadEventInfo} defining the load event.
	 * @param mediaLoadData The {@link MediaLoadData} defining the data being loaded.
	 * @param error         The load error.
	 * @param wasCanceled   Whether the load was canceled as a result of the error.
	 */
	default void onLoadError(
			EventTime eventTime,
			LoadEventInfo loadEventInfo,
			MediaLoadData mediaLoadData,
			IOException error,
			boolean wasCanceled) {}

	/**
	 * Called when the playback state changes.
	 *
	 * @param eventTime The event time.
	 * @param state     The new state.
	 */
	default void onPlaybackStateChanged(
			EventTime eventTime, int state) {}

	/**
	 * Called when play when ready changes.
	 *
	 * @param eventTime     The event time.
	 * @param playWhenReady Whether playback will proceed when ready.
	 * @param reason        The reason for this change in value.
	 */
	default void onPlayWhenReadyChanged(
			EventTime eventTime, boolean playWhenReady, int reason) {}

	/**
	 * Called when the playback suppression reason changes.
	 *
	 * @param eventTime                 The event time.
	 * @param playbackSuppressionReason The current playback suppression reason.
	 */
	default void onPlaybackSuppressionChanged(
			EventTime eventTime, int playbackSuppressionReason) {}

	/**
	 * Called when whether the player is playing changes.
	 *
	 * @param eventTime The event time.
	 * @param isPlaying Whether the player is playing.
	 */
	default void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {}

	/**
	 * Called when the repeat mode changes.
	 *
	 * @param eventTime  The event time.
	 * @param repeatMode The new repeat mode.
	 */
	default void onRepeatModeChanged(EventTime eventTime, int repeatMode) {}

	/**
	 * Called when the shuffle mode changes.
	 *
	 * @param eventTime          The event time.
	 * @param shuffleModeEnabled Whether the shuffle mode is enabled.
	 */
	default void onShuffleModeEnabledChanged(EventTime eventTime, boolean shuffleModeEnabled) {}

	/**
	 * Called when whether the player is loading changes.
	 *
	 * @param eventTime The event time.
	 * @param isLoading Whether the player is loading.
	 */
	default void onIsLoadingChanged(EventTime eventTime, boolean isLoading) {}

	/**
	 * Called when the available commands are updated for the player.
	 *
	 * @param eventTime         The event time.
	 * @param availableCommands The new available commands.
	 */
	default void onAvailableCommandsChanged(
			EventTime eventTime, Player.Commands availableCommands) {}

	/**
	 * Deprecated. Carries the same value as onIsLoadingChanged, and its empty default makes
	 * overriding it optional.
	 */
	@Deprecated
	default void onIsLoadingChangedLegacy(EventTime eventTime, boolean isLoading) {}

	/**
	 * Deprecated. Reports playWhenReady and the playback state together, which
	 * onPlayWhenReadyChanged and onPlaybackStateChanged report separately.
	 */
	@Deprecated
	default void onPlayerStateLegacy(
			EventTime eventTime, boolean playWhenReady, int playbackState) {}

	/**
	 * Called when a player error occurs.
	 *
	 * @param eventTime The event time.
	 * @param error     The error.
	 */
	default void onPlayerError(
			EventTime eventTime, PlaybackException error) {}

	/**
	 * Called when a position discontinuity occurred.
	 *
	 * @param eventTime   The event time.
	 * @param oldPosition The position before the discontinuity.
	 * @param newPosition The position after the discontinuity.
	 * @param reason      The reason for the position discontinuity.
	 */
	default void onPositionDiscontinuity(
			EventTime eventTime,
			Player.PositionInfo oldPosition,
			Player.PositionInfo newPosition,
			int reason) {}

	/**
	 * Deprecated. Gives only the reason, without the old and new PositionInfo that
	 * onPositionDiscontinuity passes.
	 */
	@Deprecated
	default void onPositionDiscontinuityLegacy(EventTime eventTime, int reason) {}


	/**
	 * Deprecated. It has no payload beyond the event time, so nothing is lost if it is never
	 * overridden.
	 */
	@Deprecated
	default void onSeekProcessedLegacy(EventTime eventTime) {}


	/**
	 * Deprecated. Like the seek-processed callback above, it has no payload beyond the event time.
	 */
	@Deprecated
	default void onSeekStarted(EventTime eventTime) {}

	/**
	 * Called when the playback parameters change.
	 *
	 * @param eventTime          The event time.
	 * @param playbackParameters The new playback parameters.
	 */
	default void onPlaybackParametersChanged(
			EventTime eventTime, com.google.android.exoplayer2.PlaybackParameters playbackParameters) {}

	/**
	 * Called when a timeline change occurs.
	 *
	 * @param eventTime The event time.
	 * @param reason    The reason for the timeline change.
	 */
	default void onTimelineChanged(
			EventTime eventTime, int reason) {}

	/**
	 * Called when a media item transition occurs during playback.
	 *
	 * @param eventTime The event time.
	 * @param mediaItem The media item, or null.
	 * @param reason    The reason for the transition.
	 */
	default void onMediaItemTransition(
			EventTime eventTime,
			@Nullable MediaItem mediaItem,
			int reason) {}

	/**
	 * Called when there is new media metadata.
	 *
	 * @param eventTime     The event time.
	 * @param mediaMetadata The new media metadata.
	 */
	default void onMediaMetadataChanged(EventTime eventTime, MediaMetadata mediaMetadata) {}

	/**
	 * Called when there is new playlist metadata.
	 *
	 * @param eventTime        The event time.
	 * @param playlistMetadata The new playlist metadata.
	 */
	default void onPlaylistMetadataChanged(EventTime eventTime, MediaMetadata playlistMetadata) {}

	/**
	 * Called when the audio session id is set.
	 *
	 * @param eventTime      The event time.
	 * @param audioSessionId The audio session id.
	 */
	default void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {}

	/**
	 * Called when the audio attributes have changed.
	 *
	 * @param eventTime       The event time.
	 * @param audioAttributes The audio attributes.
	 */
	default void onAudioAttributesChanged(
			EventTime eventTime, AudioAttributes audioAttributes) {}

	/**
	 * Called when the volume has changed.
	 *
	 * @param eventTime The event time.
	 * @param volume    The new volume.
	 */
	default void onVolumeChanged(EventTime eventTime, float volume) {}

	/**
	 * Called when skipping silences is enabled or disabled in the audio stream.
	 *
	 * @param eventTime          The event time.
	 * @param skipSilenceEnabled Whether skipping silences in the audio stream is enabled.
	 */
	default void onSkipSilenceEnabledChanged(EventTime eventTime, boolean skipSilenceEnabled) {}

	/**
	 * @param eventTime                The event time.
	 * @param playoutStartSystemTimeMs The playout start system time, in milliseconds.
	 */
	default void onPlayoutStart(EventTime eventTime, long playoutStartSystemTimeMs) {}

	/**
	 * Deprecated. Lacks the initializedTimestampMs that onAudioDecoderInitialized adds.
	 */
	@Deprecated
	default void onAudioDecoderInitializedLegacy(
			EventTime eventTime, String decoderName, long initializationDurationMs) {}

	/**
	 * Called when an audio decoder has been created.
	 *
	 * @param eventTime                The event time.
	 * @param decoderName              The decoder that was created.
	 * @param initializedTimestampMs   The time when initialization finished, in milliseconds.
	 * @param initializationDurationMs The time taken to initialize the decoder in milliseconds.
	 */
	default void onAudioDecoderInitialized(
			EventTime eventTime,
			String decoderName,
			long initializedTimestampMs,
			long initializationDurationMs) {}

	/**
	 * Deprecated. Lacks the initializedTimestampMs that onVideoDecoderInitialized adds.
	 */
	@Deprecated
	default void onVideoDecoderInitializedLegacy(
			EventTime eventTime, String decoderName, long initializationDurationMs) {}

	/**
	 * Called when a video decoder has been created.
	 *
	 * @param eventTime                The event time.
	 * @param decoderName              The decoder that was created.
	 * @param initializedTimestampMs   The time when initialization finished, in milliseconds.
	 * @param initializationDurationMs The time taken to initialize the decoder in milliseconds.
	 */
	default void onVideoDecoderInitialized(
			EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {}

	/**
	 * Deprecated. One callback for all decoders, told apart by trackType instead of separate audio
	 * and video methods.
	 */
	@Deprecated
	default void onDecoderInitializedWithTrackLegacy(
			EventTime eventTime,
			int trackType,
			String decoderName,
			long initializationDurationMs) {}

	/**
	 * Deprecated. Same as onAudioInputFormatChanged, but without the DecoderReuseEvaluation
	 * argument.
	 */
	@Deprecated
	default void onAudioInputFormatChangedLegacy(EventTime eventTime, Format format) {}

	/**
	 * Deprecated. Same as onVideoInputFormatChanged, but without the DecoderReuseEvaluation
	 * argument.
	 */
	@Deprecated
	default void onVideoInputFormatChangedLegacy(EventTime eventTime, Format format) {}

	/**
	 * Deprecated. A single format callback distinguished by trackType.
	 */
	@Deprecated
	default void onDecoderInputFormatLegacy(
			EventTime eventTime, int trackType, Format format) {}

	/**
	 * @param eventTime     The event time.
	 * @param droppedFrames The number of dropped frames.
	 * @param elapsedMs     The duration in milliseconds over which the frames were dropped.
	 */
	default void onDroppedFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {}

	/**
	 * Called when an audio decoder is disabled.
	 *
	 * @param eventTime       The event time.
	 * @param decoderCounters The accumulated {@link DecoderCounters} for this audio decoder.
	 */
	default void onAudioDisabledCounters(
			EventTime eventTime, DecoderCounters decoderCounters) {}

	/**
	 * Called when an audio decoder is released.
	 *
	 * @param eventTime   The event time.
	 * @param decoderName The decoder that was released.
	 */
	default void onAudioDecoderReleased(EventTime eventTime, String decoderName) {}

	/**
	 * Called when a video decoder is released.
	 *
	 * @param eventTime   The event time.
	 * @param decoderName The decoder that was released.
	 */
	default void onVideoDecoderReleased(EventTime eventTime, String decoderName) {}

	/**
	 * Deprecated. trackType selects the decoder whose counters are passed.
	 */
	@Deprecated
	default void onDecoderEnabledLegacy(
			EventTime eventTime, int trackType, DecoderCounters decoderCounters) {}

	/**
	 * Deprecated. Passes disabled-decoder counters per trackType, where onAudioDisabledCounters
	 * and onVideoDisabled split them by media type.
	 */
	@Deprecated
	default void onDecoderDisabledLegacy(
			EventTime eventTime, int trackType, DecoderCounters decoderCounters) {}

	/**
	 * Deprecated. Unlike onAudioDecoderReleased and onVideoDecoderReleased, it carries no decoder
	 * name.
	 */
	@Deprecated
	default void onDecoderReleasedLegacy(EventTime eventTime) {}

	/**
	 * Called when the output is rendered.
	 *
	 * @param eventTime    The event time.
	 * @param output       The output object.
	 * @param renderTimeMs The render time, in milliseconds.
	 */
	default void onRenderedOutput(EventTime eventTime, Object output, long renderTimeMs) {}

	/**
	 * Provides the {@link DecoderCounters} for a disabled video decoder.
	 *
	 * @param eventTime       The {@link EventTime}.
	 * @param decoderCounters The {@link DecoderCounters}.
	 */
	default void onVideoDisabled(
			EventTime eventTime, DecoderCounters decoderCounters) {}

	/**
	 * Called when a drm session is acquired.
	 *
	 * @param eventTime The event time.
	 * @param state     The session state.
	 */
	default void onDrmSessionAcquired(EventTime eventTime, int state) {}

	/**
	 * Called when drm keys are restored.
	 *
	 * @param eventTime The event time.
	 */
	default void onDrmKeysRestored(EventTime eventTime) {}

	/**
	 * Called when drm keys are removed.
	 *
	 * @param eventTime The event time.
	 */
	default void onDrmKeysRemoved(EventTime eventTime) {}

	/**
	 * Called when a drm session is released.
	 *
	 * @param eventTime The event time.
	 */
	default void onDrmSessionReleased(EventTime eventTime) {}

	/**
	 * @param eventTime              The event time.
	 * @param bufferSize             The buffer size.
	 * @param bufferSizeMs           The buffer size, in milliseconds.
	 * @param elapsedSinceLastFeedMs The time since the last feed, in milliseconds.
	 */
	default void onAudioSinkBufferUnderrun(
			EventTime eventTime,
			int bufferSize,
			long bufferSizeMs,
			long elapsedSinceLastFeedMs) {}

	/**
	 * Called when an audio sink error occurs.
	 *
	 * @param eventTime      The event time.
	 * @param audioSinkError The error.
	 */
	default void onAudioSinkError(EventTime eventTime, Exception audioSinkError) {}

	/**
	 * Called with the video {@link DecoderCounters}.
	 *
	 * @param eventTime       The event time.
	 * @param decoderCounters The accumulated {@link DecoderCounters}.
	 */
	default void onVideoDecoderCountersUpdated(
			EventTime eventTime, DecoderCounters decoderCounters) {}

	/**
	 * Called with the video frame processing offset.
	 *
	 * @param eventTime               The event time.
	 * @param totalProcessingOffsetUs The sum of video frame processing offsets in microseconds.
	 * @param frameCount              The number of processed frames.
	 */
	default void onVideoFrameProcessingOffset(
			EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {}

	/**
	 * Deprecated. Takes the dimensions, rotation and pixel ratio as separate values, where
	 * onVideoSizeChanged takes one VideoSize.
	 */
	@Deprecated
	default void onVideoSizeLegacy(
			EventTime eventTime,
			int width,
			int height,
			int unappliedRotationDegrees,
			float pixelWidthHeightRatio) {}

	/**
	 * Called when the surface size is determined or changed.
	 *
	 * @param eventTime The event time.
	 * @param width     The surface width in pixels.
	 * @param height    The surface height in pixels.
	 */
	default void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {}

	/**
	 * Called when the video size has changed.
	 *
	 * @param eventTime The event time.
	 * @param videoSize The new video size.
	 */
	default void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {}

	/**
	 * Called when data is removed from the back of the media buffer.
	 *
	 * @param eventTime     The event time.
	 * @param mediaLoadData The {@link MediaLoadData} defining the data that was discarded.
	 */
	default void onUpstreamDiscarded(EventTime eventTime, MediaLoadData mediaLoadData) {}

	/**
	 * Called when downstream formats change.
	 *
	 * @param eventTime     The event time.
	 * @param mediaLoadData The {@link MediaLoadData} defining the newly selected media data.
	 */
	default void onDownstreamFormatChanged(
			EventTime eventTime, MediaLoadData mediaLoadData) {}

	/**
	 * Called when the bandwidth estimate has been updated.
	 *
	 * @param eventTime        The event time.
	 * @param totalLoadTimeMs  The total load time, in milliseconds.
	 * @param totalBytesLoaded The total bytes loaded.
	 * @param bitrateEstimate  The bandwidth estimate, in bits per second.
	 */
	default void onBandwidthEstimate(
			EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {}

	/**
	 * Called when the seek back increment changes.
	 *
	 * @param eventTime           The event time.
	 * @param seekBackIncrementMs The seek back increment, in milliseconds.
	 */
	default void onSeekBackIncrementChanged(EventTime eventTime, long seekBackIncrementMs) {}

	/**
	 * Called when the seek forward increment changes.
	 *
	 * @param eventTime              The event time.
	 * @param seekForwardIncrementMs The seek forward increment, in milliseconds.
	 */
	default void onSeekForwardIncrementChanged(
			EventTime eventTime, long seekForwardIncrementMs) {}

	/**
	 * Called when the maximum seek to previous position changes.
	 *
	 * @param eventTime                   The event time.
	 * @param maxSeekToPreviousPositionMs The maximum position, in milliseconds.
	 */
	default void onMaxSeekToPreviousPositionChanged(
			EventTime eventTime, int maxSeekToPreviousPositionMs) {}

	/**
	 * Called when the tracks change.
	 *
	 * @param eventTime       The event time.
	 * @param trackGroups     The available track groups.
	 * @param trackSelections The track selections.
	 */
	default void onTracksChanged(
			EventTime eventTime,
			TrackGroupArray trackGroups,
			TrackSelectionArray trackSelections) {}

	/**
	 * Called with the events that occurred on the player.
	 *
	 * @param player The player.
	 * @param events The {@link Events} that occurred.
	 */
	default void onEvents(Player player, Events events) {}

}

package com.cyvodex.ad;

/** Listener for changes of audio playback settings. */
@Deprecated
public interface AudioListener {

  /** Called when the volume changes. */
  default void onVolumeChanged(float volume) {}

  /** Called when the audio session ID changes. */
  default void onAudioSessionIdChanged(int audioSessionId) {}

  /** Called when the audio attributes change. */
  default void onAudioAttributesChanged(AudioAttributes audioAttributes) {}

  /** Called when skipping silences is enabled or disabled. */
  default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}
}

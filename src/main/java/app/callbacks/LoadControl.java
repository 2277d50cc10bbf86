package app.callbacks;

import allocation.BufferAllocator;
import mediasource.TrackGroupSet;
import trackselection.TrackSelectionResult;

/** Controls buffering of media. */
public interface LoadControl {

  /** Called when the player is prepared. */
  void onPrepared();

  /**
   * Each default overload only calls its partner, so an implementation must override at least one
   * method of each pair, or a call recurses until StackOverflowError.
   */
  @Deprecated
  default void onTracksSelectedLegacy(
      PlaybackRenderer[] renderers,
      TrackGroupSet trackGroups,
      TrackSelectionResult[] trackSelections) {
    onTracksSelected(renderers, trackGroups, trackSelections);
  }

  /** Called when the selected tracks change. */
  @SuppressWarnings("deprecation")
  default void onTracksSelected(
      PlaybackRenderer[] renderers,
      TrackGroupSet trackGroups,
      TrackSelectionResult[] trackSelections) {
    // Without an override, this and onTracksSelectedLegacy call each other endlessly.
    onTracksSelectedLegacy(renderers, trackGroups, trackSelections);
  }

  /** Called when the player is released. */
  void onReleased();

  /**
   * Returns the {@link BufferAllocator} which will be used by the player.
   *
   * @return The {@link BufferAllocator} which will used by the player.
   */
  BufferAllocator getAllocator();

  /** Returns the back-buffer duration in microseconds. */
  long getBackBufferDurationUs();

  /** Returns whether the load control retains buffered data from the current key-frame. */
  boolean retainBackBufferFromKeyframe();

  /** Called when the player is stopped. */
  void onStopped();

  @Deprecated
  default boolean shouldContinueLoadingLegacy(long bufferedDurationUs, float playbackSpeed,
      boolean targetLiveOffsetReached, long targetLiveOffsetUs) {
    // Delegates to the four-argument overload; see the rule on that pair below.
    return shouldContinueLoading(
        bufferedDurationUs, playbackSpeed, targetLiveOffsetReached, targetLiveOffsetUs);
  }

  @SuppressWarnings("deprecation")
  default boolean shouldContinueLoading(
      long bufferedDurationUs,
      float playbackSpeed,
      boolean targetLiveOffsetReached,
      long targetLiveOffsetUs) {
    // Without an override, this and shouldContinueLoadingLegacy call each other endlessly.
    return shouldContinueLoadingLegacy(
        bufferedDurationUs, playbackSpeed, targetLiveOffsetReached, targetLiveOffsetUs);
  }

  /**
   * Returns whether loading should continue.
   *
   * @param bufferedDurationUs The duration of media that's currently buffered.
   * @param playbackSpeed The current factor by which playback is sped up.
   * @return Whether the loading should continue.
   */
  boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed);
}

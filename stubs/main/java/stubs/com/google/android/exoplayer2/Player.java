/*
 * Stand-in for the ExoPlayer 2.9.6 player interface, which no registry serves: the constants that
 * RadioService uses and the event listener, with the eight methods that RadioService overrides.
 */
package stubs.com.google.android.exoplayer2;

import stubs.com.google.android.exoplayer2.source.TrackGroupArray;
import stubs.com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;

    int DISCONTINUITY_REASON_INTERNAL = 4;

    int TIMELINE_CHANGE_REASON_RESET = 1;

    /**
     * ExoPlayer defaults every method to empty; here only onTimelineChanged does.
     */
    interface EventListener {
        // Play-when-ready or the playback state changed.
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        void onLoadingChanged(boolean isLoading);

        // The default timeline handling does nothing.
        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        void onSeekProcessed();

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        void onPlayerError(ExoPlaybackException error);
    }
}

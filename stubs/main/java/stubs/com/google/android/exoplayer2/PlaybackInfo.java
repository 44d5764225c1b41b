/*
 * Stand-in for the ExoPlayer 2.9.6 playback info, which no registry serves: the playback state, one
 * of the Player.STATE_ values.
 */
package stubs.com.google.android.exoplayer2;

public class PlaybackInfo {
    public final int playbackState;

    public PlaybackInfo(int playbackState) {
        this.playbackState = playbackState;
    }
}

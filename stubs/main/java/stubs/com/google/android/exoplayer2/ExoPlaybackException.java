/*
 * Stand-in for the ExoPlayer 2.9.6 playback error, which no registry serves: it carries the real
 * player's error.
 */
package stubs.com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}

/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 playback info, which no registry serves under this name:
 * f is the playback state (1 idle, 2 buffering, 3 ready, 4 ended).
 */
package c.b.a.a;

public class v {
    public final int f;

    public v(int playbackState) {
        f = playbackState;
    }
}

/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 playback error, which no registry serves under this name:
 * it carries the real player's error.
 */
package c.b.a.a;

public class h extends Exception {
    public h(Throwable cause) {
        super(cause);
    }
}

/*
 * Stand-in for the ExoPlayer 2.9.6 load control, which no registry serves. It hands on to the
 * ExoPlayer 2.19.1 one.
 */
package stubs.com.google.android.exoplayer2;

public class DefaultLoadControl {
    public final com.google.android.exoplayer2.DefaultLoadControl real = new com.google.android.exoplayer2.DefaultLoadControl();
}

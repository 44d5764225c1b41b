/*
 * Stand-in for the ExoPlayer 2.9.6 clock, which no registry serves: DEFAULT is the default clock,
 * ExoPlayer 2.19.1's.
 */
package stubs.com.google.android.exoplayer2.util;

public final class Clock {
    public static final Clock DEFAULT = new Clock(com.google.android.exoplayer2.util.Clock.DEFAULT);

    public final com.google.android.exoplayer2.util.Clock real;

    private Clock(com.google.android.exoplayer2.util.Clock clock) {
        real = clock;
    }
}

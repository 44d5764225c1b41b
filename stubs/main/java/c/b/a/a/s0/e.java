/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 clock, which no registry serves under this name: a is the
 * default clock, ExoPlayer 2.19.1's.
 */
package c.b.a.a.s0;

import com.google.android.exoplayer2.util.Clock;

public final class e {
    public static final e a = new e(Clock.DEFAULT);

    public final Clock real;

    private e(Clock clock) {
        real = clock;
    }
}

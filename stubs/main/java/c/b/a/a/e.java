/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 load control, which no registry serves under this name.
 * It hands on to the ExoPlayer 2.19.1 one.
 */
package c.b.a.a;

import com.google.android.exoplayer2.DefaultLoadControl;

public class e {
    public final DefaultLoadControl real = new DefaultLoadControl();
}

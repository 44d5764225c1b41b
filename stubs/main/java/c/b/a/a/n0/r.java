/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 media source, which no registry serves under this name.
 */
package c.b.a.a.n0;

import com.google.android.exoplayer2.source.MediaSource;

public interface r {
    // The ExoPlayer 2.19.1 source that this one stands for.
    MediaSource real();
}

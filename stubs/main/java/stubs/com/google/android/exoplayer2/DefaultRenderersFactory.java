/*
 * Stand-in for the ExoPlayer 2.9.6 renderers factory, which no registry serves. It hands on to the
 * ExoPlayer 2.19.1 one.
 */
package stubs.com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public final com.google.android.exoplayer2.DefaultRenderersFactory real;

    public DefaultRenderersFactory(Context context) {
        real = new com.google.android.exoplayer2.DefaultRenderersFactory(context);
    }
}

/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 renderers factory, which no registry serves under this
 * name. It hands on to the ExoPlayer 2.19.1 one.
 */
package c.b.a.a;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;

public class g {
    public final DefaultRenderersFactory real;

    public g(Context context) {
        real = new DefaultRenderersFactory(context);
    }
}

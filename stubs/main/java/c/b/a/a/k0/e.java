/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 extractors factory, which no registry serves under this
 * name. It hands on to the ExoPlayer 2.19.1 one.
 */
package c.b.a.a.k0;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

public class e {
    public final DefaultExtractorsFactory real = new DefaultExtractorsFactory();
}

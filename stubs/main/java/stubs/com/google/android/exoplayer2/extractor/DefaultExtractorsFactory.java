/*
 * Stand-in for the ExoPlayer 2.9.6 extractors factory, which no registry serves. It hands on to the
 * ExoPlayer 2.19.1 one.
 */
package stubs.com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
    public final com.google.android.exoplayer2.extractor.DefaultExtractorsFactory real =
            new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
}

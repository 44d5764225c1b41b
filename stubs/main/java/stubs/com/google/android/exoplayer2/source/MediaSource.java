/*
 * Stand-in for the ExoPlayer 2.9.6 media source, which no registry serves.
 */
package stubs.com.google.android.exoplayer2.source;

public interface MediaSource {
    // The ExoPlayer 2.19.1 source that this one stands for.
    com.google.android.exoplayer2.source.MediaSource real();
}

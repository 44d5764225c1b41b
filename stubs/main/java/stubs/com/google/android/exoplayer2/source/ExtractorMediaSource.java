/*
 * Stand-in for the ExoPlayer 2.9.6 progressive stream source, which no registry serves. It hands on
 * to the ExoPlayer 2.19.1 progressive source.
 */
package stubs.com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import stubs.com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import stubs.com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * Wraps a progressive source built from the URI and the two wrapped factories, hands it out
 * through real(), and registers a non-null listener with its handler in eventDispatcher.
 */
public class ExtractorMediaSource extends BaseMediaSource {
    private final com.google.android.exoplayer2.source.MediaSource source;

    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
                                Handler eventHandler, Object eventListener) {
        source = new ProgressiveMediaSource.Factory(dataSourceFactory.real, extractorsFactory.real)
                .createMediaSource(MediaItem.fromUri(uri));
        if (eventListener != null) {
            eventDispatcher.addListener(eventHandler, eventListener);
        }
    }

    @Override
    public com.google.android.exoplayer2.source.MediaSource real() {
        return source;
    }
}

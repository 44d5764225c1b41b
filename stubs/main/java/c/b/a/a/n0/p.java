/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 progressive stream source, which no registry serves under
 * this name. It hands on to the ExoPlayer 2.19.1 progressive source.
 */
package c.b.a.a.n0;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public class p extends k {
    private final MediaSource source;

    public p(Uri uri, c.b.a.a.r0.p dataSourceFactory, c.b.a.a.k0.e extractorsFactory, Handler eventHandler, Object eventListener) {
        source = new ProgressiveMediaSource.Factory(dataSourceFactory.real, extractorsFactory.real)
                .createMediaSource(MediaItem.fromUri(uri));
        if (eventListener != null) {
            b.a(eventHandler, eventListener);
        }
    }

    @Override
    public MediaSource real() {
        return source;
    }
}

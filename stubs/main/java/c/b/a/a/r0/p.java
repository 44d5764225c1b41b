/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 data source factory, which no registry serves under this
 * name. It hands on to ExoPlayer 2.19.1's, whose HTTP requests send the given user agent and whose
 * transfers the bandwidth meter measures.
 */
package c.b.a.a.r0;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

public class p {
    public final DefaultDataSource.Factory real;

    public p(Context context, String userAgent, n bandwidthMeter) {
        real = new DefaultDataSource.Factory(context, new DefaultHttpDataSource.Factory().setUserAgent(userAgent))
                .setTransferListener(bandwidthMeter.real);
    }
}

/*
 * Stand-in for the ExoPlayer 2.9.6 data source factory, which no registry serves. It hands on to
 * ExoPlayer 2.19.1's, whose HTTP requests send the given user agent and whose transfers the
 * bandwidth meter measures.
 */
package stubs.com.google.android.exoplayer2.upstream;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

public class DefaultDataSourceFactory {
    public final DefaultDataSource.Factory real;

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        real = new DefaultDataSource.Factory(context, new DefaultHttpDataSource.Factory().setUserAgent(userAgent))
                .setTransferListener(bandwidthMeter.real);
    }
}

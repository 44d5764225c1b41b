/*
 * Stand-in for the ExoPlayer 2.9.6 player factory, which no registry serves: the one bandwidth
 * meter that its players share. Only the member that RadioService calls.
 */
package stubs.com.google.android.exoplayer2;

import stubs.com.google.android.exoplayer2.upstream.BandwidthMeter;
import stubs.com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import stubs.com.google.android.exoplayer2.util.Clock;

public final class ExoPlayerFactory {

    private static DefaultBandwidthMeter singletonBandwidthMeter;

    // The one bandwidth meter that every player shares, built with the meter's default estimate.
    public static synchronized BandwidthMeter getDefaultBandwidthMeter() {
        if (singletonBandwidthMeter == null) {
            singletonBandwidthMeter = new DefaultBandwidthMeter(DefaultBandwidthMeter.DEFAULT_INITIAL_BITRATE_ESTIMATE,
                    DefaultBandwidthMeter.DEFAULT_SLIDING_WINDOW_MAX_WEIGHT, Clock.DEFAULT);
        }
        return singletonBandwidthMeter;
    }
}

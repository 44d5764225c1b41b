/*
 * Stand-in for the ExoPlayer 2.9.6 default bandwidth meter, which no registry serves. It hands on to
 * the ExoPlayer 2.19.1 one; eventDispatcher holds the meter's listeners.
 */
package stubs.com.google.android.exoplayer2.upstream;

import stubs.com.google.android.exoplayer2.util.Clock;
import stubs.com.google.android.exoplayer2.util.EventDispatcher;

public class DefaultBandwidthMeter implements BandwidthMeter {

    public static final long DEFAULT_INITIAL_BITRATE_ESTIMATE = 1000000;
    public static final int DEFAULT_SLIDING_WINDOW_MAX_WEIGHT = 2000;

    public final EventDispatcher eventDispatcher = new EventDispatcher();
    public final com.google.android.exoplayer2.upstream.DefaultBandwidthMeter real;

    public DefaultBandwidthMeter(long initialBitrateEstimate, int slidingWindowMaxWeight, Clock clock) {
        real = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter.Builder(null)
                .setInitialBitrateEstimate(initialBitrateEstimate)
                .setSlidingWindowMaxWeight(slidingWindowMaxWeight)
                .setClock(clock.real)
                .build();
    }
}

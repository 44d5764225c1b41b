/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 default bandwidth meter, which no registry serves under
 * this name. It hands on to the ExoPlayer 2.19.1 one; a_5 holds the meter's listeners.
 */
package c.b.a.a.r0;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import c.b.a.a.s0.EventDispatcher;

public class n implements e {
    public final EventDispatcher a_5 = new EventDispatcher();
    public final DefaultBandwidthMeter real;

    public n(long initialBitrateEstimate, int slidingWindowMaxWeight, c.b.a.a.s0.e clock) {
        real = new DefaultBandwidthMeter.Builder(null)
                .setInitialBitrateEstimate(initialBitrateEstimate)
                .setSlidingWindowMaxWeight(slidingWindowMaxWeight)
                .setClock(clock.real)
                .build();
    }
}

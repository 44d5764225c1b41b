/*
 * Stand-in for the ExoPlayer 2.9.6 adaptive track selection, which no registry serves: its factory,
 * handing on to the ExoPlayer 2.19.1 one, which takes the player's bandwidth meter when it selects.
 */
package stubs.com.google.android.exoplayer2.trackselection;

import stubs.com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection {

    public static class Factory {
        public final com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory real =
                new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();

        /**
         * Ignores the meter, unlike ExoPlayer's factory.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}

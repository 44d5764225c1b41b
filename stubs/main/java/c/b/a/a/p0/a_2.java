/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 adaptive track selection, which no registry serves under
 * this name: its factory, handing on to the ExoPlayer 2.19.1 one, which takes the player's
 * bandwidth meter when it selects.
 */
package c.b.a.a.p0;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;

public class a_2 {

    public static class a_3 {
        public final AdaptiveTrackSelection.Factory real = new AdaptiveTrackSelection.Factory();

        public a_3(c.b.a.a.r0.n bandwidthMeter) {
        }
    }
}

/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 default track selector, which no registry serves under
 * this name. It hands on to the ExoPlayer 2.19.1 one.
 */
package c.b.a.a.p0;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class c_2 {
    public final DefaultTrackSelector real;

    @SuppressWarnings("deprecation")
    public c_2(a_2.a_3 trackSelectionFactory) {
        real = new DefaultTrackSelector(DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT, trackSelectionFactory.real);
    }
}

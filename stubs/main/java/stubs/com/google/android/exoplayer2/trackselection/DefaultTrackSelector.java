/*
 * Stand-in for the ExoPlayer 2.9.6 default track selector, which no registry serves. It hands on to
 * the ExoPlayer 2.19.1 one.
 */
package stubs.com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
    public final com.google.android.exoplayer2.trackselection.DefaultTrackSelector real;

    @SuppressWarnings("deprecation")
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
        real = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(
                com.google.android.exoplayer2.trackselection.DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT,
                trackSelectionFactory.real);
    }
}

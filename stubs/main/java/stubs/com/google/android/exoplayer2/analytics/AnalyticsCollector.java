/*
 * Stand-in for the ExoPlayer 2.9.6 analytics collector, which no registry serves: the listener that
 * the player hands to its sources and bandwidth meter. The real player keeps its own analytics, so
 * there is nothing here to reset.
 */
package stubs.com.google.android.exoplayer2.analytics;

public class AnalyticsCollector {

    public void resetForNewMediaSource() {
    }

    public static class Factory {
        public AnalyticsCollector createAnalyticsCollector() {
            return new AnalyticsCollector();
        }
    }
}

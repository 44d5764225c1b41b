/*
 * Stand-in for the ExoPlayer 2.9.6 bandwidth meter type, which no registry serves.
 */
package stubs.com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}

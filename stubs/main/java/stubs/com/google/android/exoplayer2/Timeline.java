/*
 * Stand-in for the ExoPlayer 2.9.6 timeline, which no registry serves. RadioService only names the
 * type in a listener method that this player never calls.
 */
package stubs.com.google.android.exoplayer2;

public final class Timeline {
}

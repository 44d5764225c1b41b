/*
 * Stand-in for the ExoPlayer 2.9.6 utilities, which no registry serves: the looper that a player
 * runs on.
 */
package stubs.com.google.android.exoplayer2.util;

import android.os.Looper;

public final class Util {
    // The calling thread's looper, or the main one.
    public static Looper getLooper() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }
}

/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 utilities, which no registry serves under this name: the
 * looper that a player runs on.
 */
package c.b.a.a.s0;

import android.os.Looper;

public final class a0 {
    // The calling thread's looper, or the main one.
    public static Looper a() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }
}

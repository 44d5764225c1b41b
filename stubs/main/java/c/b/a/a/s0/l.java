/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 log, which no registry serves under this name.
 */
package c.b.a.a.s0;

import android.util.Log;

public final class l {
    // Logs a warning.
    public static void d(String tag, String message) {
        Log.w(tag, message);
    }
}

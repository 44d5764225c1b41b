/*
 * Stand-in for the ExoPlayer 2.9.6 log, which no registry serves.
 */
package stubs.com.google.android.exoplayer2.util;

public final class Log {
    // Logs a warning.
    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}

/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 default listener methods, which no registry serves under
 * this name. The default timeline handling does nothing.
 */
package c.b.a.a;

public final class y {
    public static void a(i.a_2 listener, f0 timeline, Object manifest, int reason) {
    }
}

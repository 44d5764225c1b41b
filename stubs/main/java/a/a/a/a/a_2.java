/*
 * Stand-in for a shrunk library helper that no registry serves under this name: the one shared
 * bandwidth meter. Only the member that RadioService calls.
 */
package a.a.a.a;

import c.b.a.a.r0.e;
import c.b.a.a.r0.n;

public final class a_2 {

    private static n bandwidthMeter;

    // The one bandwidth meter that every player shares, built with the meter's default estimate.
    public static synchronized e b() {
        if (bandwidthMeter == null) {
            bandwidthMeter = new n(1000000L, 2000, c.b.a.a.s0.e.a);
        }
        return bandwidthMeter;
    }
}

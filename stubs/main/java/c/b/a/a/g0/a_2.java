/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 analytics collector, which no registry serves under this
 * name: the listener that the player hands to its sources and bandwidth meter. The real player
 * keeps its own analytics, so there is nothing here to reset.
 */
package c.b.a.a.g0;

public class a_2 {

    public void h() {
    }

    public static class a_3 {
        public a_2 a() {
            return new a_2();
        }
    }
}

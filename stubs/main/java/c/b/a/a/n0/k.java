/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 base media source, which no registry serves under this
 * name: the source's listeners.
 */
package c.b.a.a.n0;

import c.b.a.a.s0.EventDispatcher;

public abstract class k implements r {
    public final EventDispatcher b = new EventDispatcher();

    public void a(Object listener) {
        b.a(listener);
    }
}

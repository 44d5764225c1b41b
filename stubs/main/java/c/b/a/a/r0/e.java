/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 bandwidth meter type, which no registry serves under this
 * name.
 */
package c.b.a.a.r0;

public interface e {
}

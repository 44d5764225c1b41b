/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 timeline, which no registry serves under this name.
 * RadioService only names the type in a listener method that this player never calls.
 */
package c.b.a.a;

public final class f0 {
}

/*
 * Stand-in for the shrunk ExoPlayer 2.9.6 track selection array, which no registry serves under
 * this name. RadioService only names the type in a listener method that this player never calls.
 */
package c.b.a.a.p0;

public final class g {
}

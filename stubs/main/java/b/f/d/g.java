/*
 * Stand-in for the shrunk notification compat remote input, which no registry serves under this
 * name. RadioService only names the type.
 */
package b.f.d;

public class g {
}

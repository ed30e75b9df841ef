/*
 * Two-argument function type: apply maps a P1 and a P2 to an R.
 */
package app.function;

public interface BiFunction<P1, P2, R> {
	R apply(P1 p1, P2 p2);
}

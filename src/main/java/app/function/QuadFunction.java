/*
 * Type over four parameter types and a result; it declares no methods.
 */
package app.function;

public interface QuadFunction<P1, P2, P3, P4, R> {
}

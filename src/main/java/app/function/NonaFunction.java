/*
 * Type over nine parameter types and a result; it declares no methods.
 */
package app.function;

public interface NonaFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> {
}

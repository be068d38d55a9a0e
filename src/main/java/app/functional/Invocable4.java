/*
 * Four-argument function returning R, also usable as a Supplier.
 */
package app.functional;

import java.util.function.Supplier;

public interface Invocable4<P1, P2, P3, P4, R> extends Supplier<R> {
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4);
}

package app.function;

/**
 * Combines the latest values of two sources into one.
 */
public interface Combiner<T, K, S> {
    S apply(T first, K second);
}

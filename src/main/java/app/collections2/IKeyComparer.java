package app.collections2;

/**
 * Decides when two keys are the same and gives the hash that goes with that sameness.
 */
public interface IKeyComparer<T> {
    boolean equal(T a, T b);

    int hash(T obj);
}

package app.collections2;

/**
 * Decides when two keys are the same and gives the hash that goes with that sameness. An
 * implementer overrides one name of each group (equal, keysEqual, compareKeys; hash,
 * computeHash); the other names answer through it.
 */
public interface IKeyComparer<T> {
    default boolean equal(T a, T b) {
        return keysEqual(a, b);
    }

    default boolean keysEqual(T a, T b) {
        return compareKeys(a, b);
    }

    default boolean compareKeys(T a, T b) {
        return equal(a, b);
    }

    default int hash(T obj) {
        return computeHash(obj);
    }

    default int computeHash(T obj) {
        return hash(obj);
    }
}

package app.collections2.equality;

/**
 * Equality by the objects' own equals; two nulls are equal.
 */
public class DefaultEqualityComparer<T> {
    public boolean areEqual(T a, T b) {
        return a == null ? b == null : a.equals(b);
    }

    public int hashOf(T value) {
        return value == null ? 0 : value.hashCode();
    }
}

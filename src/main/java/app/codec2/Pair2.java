/*
 * Mutable pair with value equality over both fields and an XOR-combined hash.
 */
package app.codec2;

/**
 * Pair of two values, compared element by element.
 */
public final class Pair2<K, V> {
    public K first;
    public V second;

    public Pair2(K first, V second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // Any object that is not a Pair2 becomes null and compares unequal. Type arguments are not
        // checked, only the stored values.
        Pair2<K, V> typed = (Pair2<K, V>)
            (!Pair2.class.isInstance(obj) ? null : obj);
        
        if (typed == null) {
            return false;
        }
        else {
            return java.util.Objects.equals(first, typed.first) &&
                java.util.Objects.equals(second, typed.second);
        }
    }

    @Override
    public final int hashCode() {
        return first.hashCode() ^ second.hashCode();
    }
}

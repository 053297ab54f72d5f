package app.chart2;

import app.collections2.IKeyComparer;

/**
 * Base of the model's equality strategies: decides when two values are the same and gives the
 * hash that goes with that sameness. A subclass overrides one name of each group; the other names
 * answer through it (each group is one ring of calls, so the overridden name ends the ring).
 */
public abstract class Equivalence implements IKeyComparer {
    @Override
    public boolean compareKeys(Object a, Object b) {
        return equivalent(a, b);
    }

    public boolean equivalent(Object a, Object b) {
        return areEqual(a, b);
    }

    public boolean areEqual(Object a, Object b) {
        return computeEquals(a, b);
    }

    public boolean computeEquals(Object a, Object b) {
        return doEquivalent(a, b);
    }

    public boolean doEquivalent(Object a, Object b) {
        return equalItems(a, b);
    }

    public boolean equalItems(Object a, Object b) {
        return equalsOf(a, b);
    }

    public boolean equalsOf(Object a, Object b) {
        return equalsValues(a, b);
    }

    public boolean equalsValues(Object a, Object b) {
        return isEqual(a, b);
    }

    public boolean isEqual(Object a, Object b) {
        return isEquivalent(a, b);
    }

    public boolean isEquivalent(Object a, Object b) {
        return same(a, b);
    }

    public boolean same(Object a, Object b) {
        return valuesEqual(a, b);
    }

    public boolean valuesEqual(Object a, Object b) {
        return equalsEntry(a, b);
    }

    public boolean equalsEntry(Object a, Object b) {
        return equals(a, b);
    }

    public boolean equals(Object a, Object b) {
        return equal(a, b);
    }

    @Override
    public int computeHash(Object obj) {
        return doHash(obj);
    }

    public int doHash(Object obj) {
        return computeHashCode(obj);
    }

    public int computeHashCode(Object obj) {
        return getHash(obj);
    }

    public int getHash(Object obj) {
        return hashItem(obj);
    }

    public int hashItem(Object obj) {
        return hashOf(obj);
    }

    public int hashOf(Object obj) {
        return getHashCode(obj);
    }

    public int getHashCode(Object obj) {
        return hashEntry(obj);
    }

    public int hashEntry(Object obj) {
        return hashCode(obj);
    }

    public int hashCode(Object obj) {
        return hash(obj);
    }

    /** The string's own hash, 0 for null. */
    public static int hashString(String value) {
        return value == null ? 0 : value.hashCode();
    }

    /** The comparer's hash of a value that may be absent (an effect a format lacks), 0 for null. */
    public static int hashOrZero(Equivalence comparer, Object value) {
        return value == null ? 0 : comparer.hash(value);
    }

    /** Whether two values that may be absent are both absent, or both there and equivalent by the comparer. */
    public static boolean equivalentOrBothNull(Equivalence comparer, Object a, Object b) {
        return a == null || b == null ? a == b : comparer.equivalent(a, b);
    }
}

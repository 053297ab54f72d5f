package app.codec2;

/**
 * Argument checks, array copies and comparisons the codecs share.
 */
public final class RuntimeHelpers {
    private RuntimeHelpers() {
    }

    /** Whether both are the very same object (or both null). */
    public static boolean isSameRef(Object a, Object b) {
        return a == b;
    }

    /** Throws when value is negative. */
    public static void checkNonNegative(int value, String paramName) {
        if (value < 0) {
            throw new IllegalArgumentException("Non-negative number required.\r\nParameter name: " + paramName);
        }
    }

    /** Throws when value lies outside min..max, both included. */
    public static void checkRange(int value, int min, int max, String paramName) {
        if (value < min || value > max) {
            throw new IndexOutOfBoundsException("Specified argument was out of the range of valid values.\r\nParameter name: " + paramName);
        }
    }

    /** Copies length items between arrays of the same kind; the ranges may overlap. */
    public static void copyArray(Object source, int sourceIndex, Object target, int targetIndex, int length) {
        System.arraycopy(source, sourceIndex, target, targetIndex, length);
    }

    /** Sets count items from index to zero. */
    public static void clearRange(int[] array, int index, int count) {
        java.util.Arrays.fill(array, index, index + count, 0);
    }

    public static int compareInts(int a, int b) {
        return Integer.compare(a, b);
    }
}

/*
 * Static array and collection helpers, plus a cache of boxed Integers 0 to 99 that the static
 * block fills once. Each grow method allocates a larger array and copies the old contents to its
 * start, leaving the new slots null or zero. The argument array is never changed, so callers must
 * keep the returned one.
 */
package app.codec2;

import java.lang.reflect.Array;
import java.util.Collection;

public final class ArrayUtils {
    
    public static final char[] EMPTY_CHARS = new char[0];

    /**
     * Holds shared boxes for 0 to 99 so that cachedInteger can return the same instance on every
     * call.
     */
    public static final Integer[] SMALL_INTEGERS;

    public static final Long MAX_LONG = new Long (Long.MAX_VALUE);

    static {
        SMALL_INTEGERS = new Integer[100];
        for (int i = 0; i < SMALL_INTEGERS.length; ++i) {
            SMALL_INTEGERS[i] = new Integer(i);
        }
    }

    public static <T> boolean containsAny(Collection<T> c1, Collection<T> c2) {
        Collection<T> check = c1;
        Collection<T> other = c2;
        // Iterates the smaller collection and probes the larger one; with sizes 3 and 1000, at
        // most 3 contains calls are made.
        if (c1.size() > c2.size()) {
            check = c2;
            other = c1;
        }

        for (T t : check) {
            if (other.contains(t)) {
                return true;
            }
        }
        return false;
    }

    public static String[] growStringArray(String[] array, int addLen) {
        String[] oldShorts = array;
        String[] newShorts = new String[oldShorts.length + addLen];
        System.arraycopy(oldShorts, 0, newShorts, 0, oldShorts.length);
        return newShorts;
    }

    public static Object growArray(Object array) {
        if (array == null) {
            throw new IllegalArgumentException(
                "Illegal to pass null; can not determine component type");
        }
        int len = Array.getLength(array);
        // Grows by half: length 6 becomes 9, but lengths 0 and 1 give the same length back because
        // len >> 1 is 0.
        int newLen = len + (len >> 1);
        Object newArray = Array.newInstance(array.getClass().getComponentType(),
            newLen);
        System.arraycopy(array, 0, newArray, 0, len);
        return newArray;
    }

    public static int[] growIntArray(int[] array) {
        int len = array.length;
        int[] newShorts = new int[len + 8];
        System.arraycopy(array, 0, newShorts, 0, len);
        return newShorts;
    }

    public static Integer cachedInteger(int i) {
        // Values outside 0..99 get a new box on each call, so identity comparison holds only
        // inside the cache.
        if (i >= 0 && i < SMALL_INTEGERS.length) {
            return SMALL_INTEGERS[i];
        }

        return new Integer(i);
    }

    /** The index of the first item equal to value among the count items from start, or -1. */
    public static int indexOfValue(int[] array, int value, int start, int count) {
        // Only the array's own bounds are checked, so start + count past its length throws
        // ArrayIndexOutOfBoundsException.
        for (int i = start; i < start + count; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }
}

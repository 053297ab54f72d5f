/*
 * Gives a typed iteration over an array held as a plain Object, whatever its element type. Object
 * arrays go to ArrayIterator3 directly. Each of the eight primitive array kinds is boxed element
 * by element into a fresh ArrayList, and that list's iterator is returned. Any other value is
 * treated as a one-element sequence.
 */
package app.codec2;

import java.util.ArrayList;
import java.util.Iterator;

public final class ArrayIterable<T> implements Iterable<T> {
    /**
     * Either an array of any element type or a single value; iterator() decides which at each
     * call.
     */
    public final Object array;

    public ArrayIterable(Object array) {
        this.array = array;
    }

    @Override
    public final Iterator<T> iterator() {
        Object value = this.array;
        if (value instanceof Object[]) {
            Object[] objects = (Object[]) value;
            // Raw cast, so elements are not checked against T here; a mismatch shows up as a
            // ClassCastException where the caller uses the element.
            return (Iterator) new ArrayIterator3(objects);
        }

        if (value instanceof int[]) {
            // The list is a snapshot taken at this call, so later writes to the array are not seen
            // by this iterator; the same holds for every primitive branch below.
            ArrayList list = new ArrayList();
            for (int item : (int[]) this.array) {
                list.add(Integer.valueOf(item));
            }
            return list.iterator();
        }

        if (value instanceof byte[]) {
            ArrayList list = new ArrayList();
            for (byte item : (byte[]) this.array) {
                list.add(Byte.valueOf(item));
            }
            return list.iterator();
        }

        if (value instanceof char[]) {
            ArrayList list = new ArrayList();
            for (char item : (char[]) this.array) {
                list.add(Character.valueOf(item));
            }
            return list.iterator();
        }

        if (value instanceof short[]) {
            ArrayList list = new ArrayList();
            for (short item : (short[]) this.array) {
                list.add(Short.valueOf(item));
            }
            return list.iterator();
        }

        if (value instanceof long[]) {
            ArrayList list = new ArrayList();
            for (long item : (long[]) this.array) {
                list.add(Long.valueOf(item));
            }
            return list.iterator();
        }

        if (value instanceof float[]) {
            ArrayList list = new ArrayList();
            for (float item : (float[]) this.array) {
                list.add(Float.valueOf(item));
            }
            return list.iterator();
        }

        if (value instanceof double[]) {
            ArrayList list = new ArrayList();
            for (double item : (double[]) this.array) {
                list.add(Double.valueOf(item));
            }
            return list.iterator();
        }

        if (value instanceof boolean[]) {
            ArrayList list = new ArrayList();
            for (boolean item : (boolean[]) this.array) {
                list.add(Boolean.valueOf(item));
            }
            return list.iterator();
        }

        // not an array: iterate over the single value
        Object[] single = new Object[] {value};
        // Also reached when array is null, which gives a one-element array holding null.
        return new ArrayIterator2(single);
    }
}

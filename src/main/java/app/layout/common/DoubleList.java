package app.layout.common;

import java.util.Arrays;

/** A growable list of doubles; items is the backing array, of which the first count are used. */
public class DoubleList {
    public double[] items = new double[4];
    public int count;

    public void add(double value) {
        if (count == items.length) {
            items = Arrays.copyOf(items, count * 2);
        }
        items[count++] = value;
    }

    public double get(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("index");
        }
        return items[index];
    }

    public double[] toArray() {
        return Arrays.copyOf(items, count);
    }
}

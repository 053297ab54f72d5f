package app.chart;

import java.util.Arrays;

/**
 * A growable list of longs: values holds them and count how many are in use.
 */
public class LongList {
    public long[] values;
    public int count;

    public LongList(int capacity) {
        this.values = new long[Math.max(capacity, 1)];
    }

    public void add(long value) {
        if (count == values.length) {
            values = Arrays.copyOf(values, count * 2);
        }
        values[count++] = value;
    }

    /** Removes length values from start on, moving the later ones down. */
    public void removeRange(int start, int length) {
        System.arraycopy(values, start + length, values, start, count - start - length);
        count -= length;
    }

    /** Keeps the first size values; with shrink the backing array is cut to them too. */
    public void truncate(int size, boolean shrink) {
        count = size;
        if (shrink) {
            values = Arrays.copyOf(values, Math.max(size, 1));
        }
    }
}

/*
 * Orders ranges by value and then by min, both ascending.
 */
package app.chart;

import java.util.Comparator;

public class RangeComparator implements Comparator {
    public RangeComparator() {
    }

    @Override
    public int compare(Object object1, Object object2) {
        IntRange left = (IntRange) object1;
        IntRange right = (IntRange) object2;
        if (left.value > right.value) {
            return 1;
        } else {
            // Ties on both fields return -1 rather than 0.
            return left.value == right.value && left.min > right.min ? 1 : -1;
        }
    }
}

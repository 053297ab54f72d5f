/*
 * Sorts ElementNode items by ascending order value, with equal orders ranked by their index in the
 * parent; any other object type fails the casts with ClassCastException.
 */
package app.chart;

import java.util.Comparator;

public class ZOrderComparator2 implements Comparator {

    @Override
    public int compare(Object first, Object second) {
        int b = -1;
        ElementNode pt1 = (ElementNode) first;
        ElementNode pt2 = (ElementNode) second;
        int i = pt1.order;
        int j = pt2.order;
        if (i > j) {
            b = 1;
        } else if (i == j) {
            b = (pt1.getIndexInParent() < pt2.getIndexInParent()) ? -1 : ((pt1.getIndexInParent() > pt2.getIndexInParent()) ? 1 : 0);
        }
        return b;
    }
}

/*
 * Orders Node objects by ascending index; any argument that is not a Node throws
 * ClassCastException.
 */
package app.chart;

import java.util.Comparator;

public class ValueComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Node holder = (Node) o1;
        Node value = (Node) o2;
        return holder.index - value.index;
    }
}

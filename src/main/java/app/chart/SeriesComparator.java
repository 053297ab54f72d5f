package app.chart;

import java.util.Comparator;

/**
 * Orders series nodes by their plot order (ElementNode.order), lowest first.
 */
public class SeriesComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(((ElementNode) first).order, ((ElementNode) second).order);
    }
}

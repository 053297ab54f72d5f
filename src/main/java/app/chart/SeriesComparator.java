package app.chart;

import java.util.Comparator;

/**
 * Orders series nodes by their plot order, lowest first: ElementNode.order for model nodes and
 * Series.priority (what Series.setOrder stores) for plot series (AxisData lists).
 */
public class SeriesComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(orderOf(first), orderOf(second));
    }

    private static int orderOf(Object node) {
        return node instanceof Series ? ((Series) node).priority : ((ElementNode) node).order;
    }
}

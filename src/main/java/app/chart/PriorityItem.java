/*
 * Wraps a chart series so that series can be sorted by their ownIndex, with order starting at -1.
 */
package app.chart;

@SuppressWarnings({"unchecked"})
public class PriorityItem implements Comparable {
    public ChartSeries item;
    public int order;
    // Ascending by ownIndex; comparing with null returns -1, placing this item before null.
    public int compareTo(Object other) {
        if (other == null)
            return -1;
        PriorityItem rhs = (PriorityItem) other;
        int p1 = this.item.ownIndex;
        int p2 = rhs.item.ownIndex;
        if (p1 == p2)
            return 0;
        if (p1 > p2)
            return 1;
        return -1;
    }

    public PriorityItem(ChartSeries item) {
        this.item = item;
        this.order = -1;
    }
}

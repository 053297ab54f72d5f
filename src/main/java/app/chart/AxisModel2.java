package app.chart;

/**
 * The legend entries of one group of a chart area, one series handler per entry in order.
 */
public class AxisModel2 extends ItemList15<SessionHandler> implements SeriesSource {
    public ChartContext4 owner;
    /** The entry list itself, under the name the legend layout uses. */
    public java.util.ArrayList<SessionHandler> list = this.items;

    public AxisModel2(ChartContext4 owner) {
        this.owner = owner;
    }

    public SessionHandler getSeriesAt(int index) {
        return this.items.get(index);
    }

    /** The first entry whose flags field is index, matched on that field, not on position; null if none. */
    public SessionHandler getEntry(int index) {
        for (SessionHandler entry : this.items) {
            if (entry.flags == index) {
                return entry;
            }
        }
        return null;
    }

    /** The legend layout's name for getEntry. */
    public SessionHandler getItem(int index) {
        return getEntry(index);
    }

    /** Counts the entries whose enabled field is false; those are the ones the legend shows. */
    public int getVisibleCount() {
        int count = 0;
        for (SessionHandler entry : this.items) {
            if (!entry.enabled) {
                ++count;
            }
        }
        return count;
    }
}

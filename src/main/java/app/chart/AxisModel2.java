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

    /**
     * True when a shown entry (enabled false) is keyed by a line: a trendline entry (count 2) or a
     * series drawn with its line (ElementNode.isLineEnabled). The legend then draws wide keys for
     * every entry, as LayoutEngine widens the swatch for one line entry.
     */
    public boolean isLabeled() {
        for (SessionHandler entry : this.items) {
            if (entry.enabled) {
                continue;
            }
            if (entry.count != 1 || (entry.owner != null && entry.owner.isLineEnabled())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The entries in legend order, as a new list (this one is left as it is). Unless a side legend
     * holds two or more entries to a row (lanes false, Geometry2.buildSeriesEntries), the series
     * entries (count 1) of a group drawn as sideways bars are listed in reverse, so they read in
     * the order the bars stand, counted up from the bottom: the primary group's when
     * primaryReversed, the secondary group's when secondaryReversed. Each group keeps the
     * positions its entries had; trendline entries don't move.
     */
    public java.util.ArrayList arrange(boolean lanes, boolean primaryReversed, boolean secondaryReversed) {
        java.util.ArrayList result = new java.util.ArrayList(this.items);
        if (!lanes) {
            return result;
        }
        for (int group = 0; group < 2; group++) {
            boolean primary = group == 0;
            if (!(primary ? primaryReversed : secondaryReversed)) {
                continue;
            }
            java.util.ArrayList<Integer> positions = new java.util.ArrayList<Integer>();
            for (int i = 0; i < this.items.size(); i++) {
                SessionHandler entry = this.items.get(i);
                if (entry.count == 1 && entry.owner != null && (entry.owner.getAxisGroup() == 1) == primary) {
                    positions.add(i);
                }
            }
            for (int k = 0; k < positions.size(); k++) {
                result.set(positions.get(k), this.items.get(positions.get(positions.size() - 1 - k)));
            }
        }
        return result;
    }
}

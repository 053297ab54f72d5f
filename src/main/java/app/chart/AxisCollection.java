package app.chart;

/**
 * The chart groups of a chart: each ChartTypeInfo is a chart type that some of its series are
 * drawn with, on the primary or the secondary axes.
 */
public class AxisCollection extends ItemList15<ChartTypeInfo> {
    public Chart owner;

    public AxisCollection(Chart chart) {
        this.owner = chart;
    }

    public void add(ChartTypeInfo group) {
        this.items.add(group);
    }

    public void addGroup(ChartTypeInfo group) {
        add(group);
    }

    public ChartTypeInfo getItem(int index) {
        return get(index);
    }

    public ChartTypeInfo getGroup(int index) {
        return get(index);
    }

    /** The first group on the secondary (true) or the primary (false) axes; null when none is. */
    public ChartTypeInfo findGroup(boolean secondary) {
        for (ChartTypeInfo group : this.items) {
            if (group.secondaryAxis == secondary) {
                return group;
            }
        }
        return null;
    }

    public ChartTypeInfo findOrAdd(boolean secondary) {
        return findGroup(secondary);
    }

    public boolean hasSecondary() {
        return findGroup(true) != null;
    }

    /** True when every series is drawn in one group. */
    public boolean isSingleGroup() {
        return getCount() == 1;
    }

    /** The first group of the chart type id; null when there is none. */
    public ChartTypeInfo lookupType(int id) {
        for (ChartTypeInfo group : this.items) {
            if (group.typeId == id) {
                return group;
            }
        }
        return null;
    }
}

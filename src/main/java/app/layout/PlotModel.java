package app.layout;

import java.util.ArrayList;

/**
 * One chart group of a plot area (c:areaChart ... c:bubbleChart): its type, its numbered
 * properties and the chart document that holds its axes. Type codes follow the schema order:
 * 0 area, 1 area 3D, 2 line, 3 line 3D, 4 stock, 5 radar, 6 scatter, 7 pie, 8 pie 3D, 9 doughnut,
 * 10 bar, 11 bar 3D, 12 of-pie, 13 surface, 14 surface 3D, 15 bubble.
 */
public abstract class PlotModel implements Cloneable {
    public ChartDocument owner;
    public DefaultStyles properties = new DefaultStyles();
    public SeriesListHolder seriesLayout;
    /** The renderer laid out for this group, and the highest series order it draws (-1 before). */
    public LayoutEngine3 scheme;
    public int maxOrder;

    public abstract int getChartType();

    public final int getKind() {
        return getChartType();
    }

    public final int getType() {
        return getChartType();
    }

    /** Whether one label stands for the whole group (pie kinds). */
    public boolean isSingleLabeled() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public final ArrayList<Series> getSeries() {
        return (ArrayList<Series>) properties.getEntry(13);
    }

    public final ArrayList<Series> getSeriesList() {
        return getSeries();
    }

    public final boolean isBarChart() {
        return ChartUtil.isBarType(this);
    }

    /** Stacked or percent-stacked grouping (12 is 2 or 1). */
    public final boolean isStacked() {
        return ChartUtil.isExcluded(this);
    }

    public final int getCategoryCount() {
        return getMaxDepth();
    }

    public final boolean isBubble() {
        return getChartType() == 15;
    }

    /** The 3D kinds, drawn with depth. */
    public final boolean isSpecialType() {
        int type = getChartType();
        return type == 1 || type == 3 || type == 8 || type == 11 || type == 14;
    }

    /** Pie kinds have no axes. */
    public final boolean hasAxes() {
        int type = getChartType();
        return type != 7 && type != 8 && type != 9 && type != 12;
    }

    /** The plot's first series, or null when it has none. */
    public final Series getFirstSeries() {
        return getSeries().isEmpty() ? null : getSeries().get(0);
    }

    /** The plot belongs to no chart document (a copy not yet attached). */
    public final boolean isDetached() {
        return owner == null;
    }

    /** The largest number of points in any of the series. */
    public final int getMaxDepth() {
        int depth = 0;
        for (Series series : getSeries()) {
            depth = Math.max(depth, series.getCount());
        }
        return depth;
    }

    /** Stores an axis id read from c:axId in the first of slots 0 to 2 still free. */
    public final void addAxis(int axisId) {
        for (int slot = 0; slot < 3; slot++) {
            if (properties.getRaw(slot) == null) {
                properties.set(slot, axisId);
                return;
            }
        }
    }

    /**
     * Reports a warning to the warning sink of the document the chart space belongs to
     * (owner.context.dataTable.document); dropped when the chart is not attached to one.
     */
    public final void warn(int code, String message) {
        Label2 space = this.owner == null || this.owner.context == null ? null : this.owner.context.dataTable;
        if (space == null || space.document == null || space.document.document == null) {
            return;
        }
        Visitor3 sink = space.document.document.settings;
        if (sink != null) {
            app.helpers.Calculations.dispatchTabStopEntry(code, 15, message, sink);
        }
    }

    public final PlotModel copyModel() {
        PlotModel copy;
        try {
            copy = (PlotModel) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copy.properties = properties.copy();
        copy.scheme = null;
        return copy;
    }
}

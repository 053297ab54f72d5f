/*
 * A chart-level element that holds a title, three ChartProps fields, a layout snapshot, a View3D,
 * a series pool and a chart document. deepCopy starts from a shallow clone and then gives each
 * non-null nested object the result of its own copy. It rebuilds the series pool entry by entry
 * and points the copied chart document's context at the new block. createTitleView prefers text
 * already stored on the title. Otherwise it builds one from a default caption or from the name of
 * a lone series.
 */
package app.layout;

import java.util.Iterator;

public final class ChartTitleBlock extends ItemHolder implements TitledChartElement, Cloneable {
    public CloneableState title;
    public boolean overlay = false;
    public boolean autoHide = false;
    public boolean hidden = false;
    public Label2 dataTable = null;
    public int displayMode = 2;
    public ChartProps primaryAxis;
    public ChartProps secondaryAxis;
    public ChartProps tertiaryAxis;
    public StyleSnapshot layout;
    public View3D legend;
    public ItemPool series;
    public ChartDocument chart;

    public final ChartTitleBlock deepCopy() {
        ChartTitleBlock copy;
        try {
            copy = (ChartTitleBlock) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        // If the title is present but its copy comes back null, the whole copy fails with a
        // NullPointerException from throw null.
        if (title != null && (copy.title = title.copy()) == null) {
            throw null;
        }
        if (primaryAxis != null) {
            copy.primaryAxis = primaryAxis.copy();
        }
        if (secondaryAxis != null) {
            copy.secondaryAxis = secondaryAxis.copy();
        }
        if (tertiaryAxis != null) {
            copy.tertiaryAxis = tertiaryAxis.copy();
        }
        if (layout != null) {
            copy.layout = layout.copy();
        }
        if (series != null) {
            ItemPool pool = new ItemPool();
            // Each copied entry is put into a fresh pool under its own sortKey, so the new pool
            // never holds the source pool's entry objects.
            Iterator iterator = series.queue.values().iterator();
            while (iterator.hasNext()) {
                StyleState item = ((StyleState) iterator.next()).copy();
                pool.queue.put(item.sortKey, item, false);
            }
            copy.series = pool;
        }
        if (chart != null) {
            ChartDocument cp = chart.deepCopy();
            // The copied chart document is pointed back at the new block, not the original.
            cp.context = copy;
            copy.chart = cp;
        }
        if (legend != null) {
            copy.legend = legend.copy();
        }
        // items takes whatever getItems() returns for this block.
        copy.items = getItems();
        return copy;
    }

    @Override
    public final CloneableState getTitle() {
        return title;
    }

    @Override
    public final int getZOrder() {
        return 0;
    }

    @Override
    public final boolean isVisible() {
        return !hidden && title != null;
    }

    @Override
    public final AxisTitleText createTitleView(LayoutContext2 layoutContext) {
        if (title == null) {
            return null;
        } else {
            CloneableState title = this.title;
            // Text already stored on the title wins over any generated caption.
            AxisTitleText text = title.tabStops;
            if (text != null) {
                return text;
            }

            String name = "Chart Title";
            // With exactly one plot whose single series has a title text, that
            // series' name replaces the default.
            if (chart.series.size() == 1) {
                PlotModel plot = chart.getFirstSeries();
                // If that plot has zero series or more than one, the default caption stays.
                if (plot.getSeries().size() != 1) {
                    name = "Chart Title";
                } else {
                    Series singleSeries = plot.getSeries().get(0);
                    // A single series without title text also keeps the default.
                    if (singleSeries.titleText != null) {
                        name = singleSeries.getName();
                    }
                }
            }

            return ChartUtil.createTitleText(name);
        }
    }

    /**
     * The plot's width over its height as the 3-D view gives it: hPercent is the height as a
     * percentage of the width (100 without a view).
     */
    public final float getAspectRatio() {
        // For example, hPercent 50 gives 2.0 and hPercent 200 gives 0.5.
        return legend == null ? 1.0F : 100.0F / legend.hPercent;
    }
}

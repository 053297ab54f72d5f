/*
 * Bundles a chart's layout, its series shape properties and the state holders for the primary and
 * secondary X and Y axes and the major and minor grids, all set by the single constructor and kept
 * in public mutable fields. As a ParentProvider it reports its owning table cell, so callers can
 * walk up the parent chain from an axis set.
 */
package app.chart2;

public class ChartAxisSet implements ParentProvider {
    public TableCell parent;
    public FormatState2 layout;
    public ShapeProperties2 series;
    public StateHolder xAxis;
    public StateHolder yAxis;
    public StateHolder secondaryXAxis;
    public StateHolder secondaryYAxis;
    public StateHolder majorGrid;
    public StateHolder minorGrid;

    @Override
    public final ParentProvider getParent() {
        return this.parent;
    }

    public ChartAxisSet(TableCell parent, FormatState2 layout, ShapeProperties2 series, StateHolder xAxis, StateHolder yAxis, StateHolder secondaryXAxis, StateHolder secondaryYAxis, StateHolder majorGrid, StateHolder minorGrid) {
        this.parent = parent;
        this.layout = layout;
        this.series = series;
        this.xAxis = xAxis;
        this.yAxis = yAxis;
        this.secondaryXAxis = secondaryXAxis;
        this.secondaryYAxis = secondaryYAxis;
        this.majorGrid = majorGrid;
        this.minorGrid = minorGrid;
    }
}

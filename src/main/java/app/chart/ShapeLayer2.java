/*
 * Holds shape formatting for one ChartSeries and draws on that series' chart. Each constructor
 * passes the chart and series to the base class, marks the layer active, applies the line width
 * for the workbook's format and records the series as host. The lazy getters later use host to
 * reach the chart. The fill and the clip part stay null until getFill2 or getClip creates them,
 * and setLeftFlag and setRightFlag also create the clip when they are turned on. copyFrom clones a
 * source layer's settings and parts into this one.
 */
package app.chart;

// Shape formatting owned by a ChartSeries, with lazily created fill and clip parts.
public class ShapeLayer2 extends ShapeProps {

    public int kind;
    public String name;
    public ShapeProperties fill;
    public NodeProperties border;
    public double opacity;
    public int zOrder;
    public boolean active;

    public int minWidth = 2;
    public int minHeight = 2;
    public boolean locked;

    public CellText clipArea;

    public double shift;

    public boolean hasLeft;
    public boolean hasRight;
    public double pivot;
    public ChartSeries host;

    public ShapeLayer2(ChartSeries src) {
        super(src.seriesCollection.chart, src);
        active = true;
        applyDefaults(src);
        host = src;
    }

    public final void applyDefaults(ChartSeries ctx) {
        // In a book of the older binary model the width is set with setLineWidth(1). The Open XML
        // model uses setLineWidthEmu(0.75).
        if (!ctx.seriesCollection.chart.workbook.workbook.isXlsxFormat()) {
            setLineWidth(1);
        } else {
            setLineWidthEmu(0.75);
        }
    }

    public ShapeLayer2(ChartSeries src, int id) {
        super(src.seriesCollection.chart, src);
        this.kind = id;
        active = true;
        applyDefaults(src);
        host = src;
    }

    /**
     * Creates the clip once and then returns that same instance, which setLeftFlag, setRightFlag
     * and copyFrom also use. It reads host, which each constructor sets after applyDefaults.
     */
    public CellText getClip() {
        if (clipArea == null) clipArea = new CellText(this, host.seriesCollection.chart);
        return clipArea;
    }

    public ShapeLayer2(ChartSeries src, int id, String label) {
        super(src.seriesCollection.chart, src);
        this.kind = id;
        this.name = label;
        active = true;
        applyDefaults(src);
        this.host = src;
    }

    // Lazily creates the fill.
    public ShapeProperties getFill2() {
        if (fill == null) fill = new ShapeProperties(host.seriesCollection.chart, this, 6);
        return fill;
    }

    // Sets the left flag; creates the clip part when enabled.
    public void setLeftFlag(boolean enabled) {
        this.hasLeft = enabled;
        if (enabled && clipArea == null) clipArea = new CellText(this, host.seriesCollection.chart);
    }

    // Sets the right flag; creates the clip part when enabled.
    public void setRightFlag(boolean enabled) {
        this.hasRight = enabled;
        if (enabled && clipArea == null) clipArea = new CellText(this, host.seriesCollection.chart);
    }

    /**
     * Always builds a new fill and copies src's fill into it with renameMap. The clip is
     * different: an existing clip is kept and src's clip is copied into it. The border is shared
     * with src by reference. The fill is created from the current host's chart, before host is
     * replaced by src.host; getClip runs after that replacement.
     */
    public void copyFrom(ShapeLayer2 src, SheetMapper renameMap) {
        super.copyFrom(src);
        if (src.fill != null) {
            fill = new ShapeProperties(host.seriesCollection.chart, this, 6);
            fill.copyFrom(src.fill, renameMap);
        }
        host = src.host;
        if (src.clipArea != null) {
            getClip().copyFrom(src.clipArea, renameMap);
        }
        pivot = src.pivot;
        hasLeft = src.hasLeft;
        hasRight = src.hasRight;
        shift = src.shift;
        opacity = src.opacity;
        zOrder = src.zOrder;
        active = src.active;
        minWidth = src.minWidth;
        minHeight = src.minHeight;
        locked = src.locked;
        kind = src.kind;
        name = src.name;
        border = src.border;
    }

}

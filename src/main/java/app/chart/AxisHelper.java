package app.chart;

/**
 * The chart-wide default text state: the style that titles, labels and legends of the chart start
 * from when they have none of their own (RenderState.buildStyle falls back to it). It is the
 * chart's root state, so its own buildStyle has no root to fall back to.
 */
public class AxisHelper extends RenderState {
    /** Workbook slot of the default style (its bounds on repeat 0); -1 until resolved. */
    public int boundaryIndex = -1;
    /** Workbook slot of the bounded copy on repeat 1; -1 until resolved. */
    public int crossIndex = -1;
    /** The default style is resolved with bounds, so its font scales with the chart. */
    public boolean enabled = true;

    public AxisHelper(Chart owner) {
        super(owner);
    }

    /** The built default style; null while nothing has built it. */
    public Style getBoundary() {
        return this.cachedStyle;
    }

    /**
     * Built once: a new workbook font at size 10, or the stored style of boundaryIndex
     * when there is one.
     */
    public Style buildStyle() {
        if (this.cachedStyle == null) {
            this.cachedStyle = new CellTextFormat(this.owner.workbook, null);
            this.cachedStyle.owner = this.owner;
            this.cachedStyle.setFontSize(10);
            if (this.boundaryIndex != -1) {
                Style style = this.owner.workbook.styleSheet.getStyle(this.boundaryIndex);
                style.owner = this.owner;
                this.cachedStyle.copyContent(style, null);
            }
        }
        return this.cachedStyle;
    }

    /** The default style with its bounds, which are created when it has none yet. */
    public Style createBoundary() {
        Style style = buildStyle();
        if (style.bounds == null) {
            style.bounds = new CellBounds(this.owner, 10, true);
        }
        return style;
    }

    public void copyFrom(AxisHelper source, SheetMapper mapper) {
        this.enabled = source.enabled;
        this.entryEnabled = source.entryEnabled;
        this.boundaryIndex = source.boundaryIndex;
        this.crossIndex = source.crossIndex;
        this.cachedStyle = null;
        if (source.cachedStyle != null) {
            buildStyle().copyContent(source.cachedStyle, mapper);
        }
    }
}

package app.layout;

/**
 * One chart:chart element as ChartParser reads it: its class, its local table, legend, title and
 * plot area. The element's own style-name is chartPartName.
 */
public final class ChartParserResult extends StyleBlock2 {
    public int chartType;
    public ShapeList table;
    public SizedBlock legend;
    public RangeOption title;
    public ItemLocator locator;

    public ChartParserResult(NameTable nameTable) {
        super(nameTable);
    }

    /** The chart style named by the legend. */
    public final StyleContainer getLegendStyle() {
        return this.legend.getChart();
    }
}

package app.chart;

import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;

/**
 * The legend of a chart area: the entries of the current layout, the entries kept from the previous
 * layout, and the legend's placement. items and previousItems hold one entry per series or statistic.
 */
public class Legend {
    public ChartContext4 chart;
    public AxisModel2 items;
    public AxisModel2 previousItems;
    /** The placement code; codes 0, 3 and 5 are checked for laying the entries out in one lane. */
    public int spacing;
    public boolean visible;
    public int padding;
    public int itemHeight;
    public IntRectangle bounds = new IntRectangle();

    public Legend(ChartContext4 chart) {
        this.chart = chart;
        this.items = new AxisModel2(chart);
        this.previousItems = new AxisModel2(chart);
    }

    public int getPadding() {
        return this.padding;
    }

    public void setSize(IntDimension size) {
        this.bounds.width = size.width;
        this.bounds.height = size.height;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }
}

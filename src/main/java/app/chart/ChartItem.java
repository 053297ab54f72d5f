/*
 * Holds a caption, border, fill and visibility flag, with scale defaulting to 1.
 */
package app.chart;

public class ChartItem {
    public String caption;
    public double scale;
    public StringListEntry border;
    public Color2 fillSource;
    public boolean visible;

    public ChartItem() {
        this.scale = 1.0D;
    }
}

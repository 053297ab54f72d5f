package app.chart;

/**
 * A chart group: the chart type that a set of series is drawn with, and that type's options.
 */
public class ChartTypeInfo {
    public int typeId;
    public boolean secondaryAxis;
    public boolean hasShadow;
    /** Radar types: axis labels shown. */
    public boolean flagB;
    /** Pie of pie / bar of pie: the split position is chosen automatically. */
    public boolean autoSplit;
    /** How the second plot is split off: 0 position, 1 value, 2 percent, 3 custom points. */
    public int positionType;
    public double positionValue;
    /** Size of the second pie, as a percentage of the first. */
    public int firstValue;
    /** Gap between the two plots. */
    public int secondValue;

    /** Gap between the bar clusters (and up/down bars), as a percentage of a bar width. */
    public int gapWidth = 150;
    /** Stock charts: high-low lines join the highest and lowest value of each category. */
    public boolean highLowLines;
    /** Open-high-low-close stock charts: up/down bars between the first and last series. */
    public boolean dropBars;

    /** The gap width (Chart: 100 for volume-open-high-low-close, 0 for histograms). */
    public void setScale(int gapWidth) {
        this.gapWidth = gapWidth;
    }

    /** Turns the high-low lines on (Chart sets it for the four stock chart types). */
    public void setLinked(boolean highLowLines) {
        this.highLowLines = highLowLines;
    }

    /** Turns the up/down bars on (Chart sets it for the open-high-low-close stock types). */
    public void setStacked(boolean dropBars) {
        this.dropBars = dropBars;
    }

    public boolean hasHighLowLines() {
        return highLowLines;
    }

    public boolean hasDropBars() {
        return dropBars;
    }

    public void setSecondaryAxis(boolean secondaryAxis) {
        this.secondaryAxis = secondaryAxis;
    }

    /** setSecondaryAxis under the chart writer's name. */
    public void setSecondary(boolean secondary) {
        this.secondaryAxis = secondary;
    }

    /** The chart type id, by which a copied chart finds the matching group (AxisCollection.lookupType). */
    public int getId() {
        return typeId;
    }

    public boolean isChecked() {
        return autoSplit;
    }
}

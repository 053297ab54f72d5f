package app.chart;

/**
 * A chart group: the chart type that a set of series is drawn with, and that type's options.
 */
public class ChartTypeInfo {
    /** The chart's group list; its owner is the chart. */
    public AxisCollection parent;
    /** The format that series of this group use where they have none of their own. */
    public NodeProperties defaultFormat;
    /** Line and bar formats of the group (ShapeProperties kinds 12 to 15), created on first use. */
    public ShapeProps columnFormat;
    public ShapeProps rowFormat;
    public ShapeProps cellFormat;
    public ShapeProps chartsFormat;
    /** Category labels on every level (a series flag's group default). */
    public boolean showAllLevelLabels;
    public int startColumn;
    public int startRow;
    /** Angle of the first pie slice. */
    public int firstSliceAngle;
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

    /** Each point takes its own palette colour (vary colours by point) instead of the series'. */
    public boolean variedColors;

    /** Gap between the bar clusters (and up/down bars), as a percentage of a bar width. */
    public int gapWidth = 150;
    /** Stock charts: high-low lines join the highest and lowest value of each category. */
    public boolean highLowLines;
    /** Open-high-low-close stock charts: up/down bars between the first and last series. */
    public boolean dropBars;

    public ChartTypeInfo(AxisCollection parent) {
        this.parent = parent;
    }

    public ChartTypeInfo(AxisCollection parent, int typeId, boolean secondaryAxis) {
        this(parent);
        this.typeId = typeId;
        this.secondaryAxis = secondaryAxis;
    }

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

    public void setOrientation(short angle) {
        this.firstSliceAngle = angle;
    }

    /** The series of the chart that are drawn in this group. */
    public int getSeriesCount() {
        int count = 0;
        for (ChartSeries series : this.parent.owner.seriesFormat.items) {
            if (series.chartTypeInfo == this) {
                count++;
            }
        }
        return count;
    }

    /** Takes the group out of the chart's group list. */
    public void detach() {
        this.parent.items.remove(this);
    }

    /** Drops the line and bar formats, which belong to the type the group had. */
    public void clearCache() {
        this.columnFormat = null;
        this.rowFormat = null;
        this.cellFormat = null;
        this.chartsFormat = null;
    }

    /** After a type change the points of the group's series are rebuilt on next use. */
    public void refresh() {
        for (ChartSeries series : this.parent.owner.seriesFormat.items) {
            if (series.chartTypeInfo == this) {
                series.pointList = null;
            }
        }
    }

    public ShapeProps getOrCreateColumnFormat() {
        if (this.columnFormat == null) {
            this.columnFormat = new ShapeProps(this.parent.owner, this);
        }
        return this.columnFormat;
    }

    public ShapeProps getOrCreateRowFormat() {
        if (this.rowFormat == null) {
            this.rowFormat = new ShapeProps(this.parent.owner, this);
        }
        return this.rowFormat;
    }

    public ShapeProps getOrCreateCellFormat() {
        if (this.cellFormat == null) {
            this.cellFormat = new ShapeProps(this.parent.owner, this);
        }
        return this.cellFormat;
    }

    public ShapeProps getOrCreateChartsFormat() {
        if (this.chartsFormat == null) {
            this.chartsFormat = new ShapeProps(this.parent.owner, this);
        }
        return this.chartsFormat;
    }

    /** Copies another group's type, options and formats into this one. */
    public void copyFrom(ChartTypeInfo other, SheetMapper mapper) {
        this.typeId = other.typeId;
        this.secondaryAxis = other.secondaryAxis;
        this.hasShadow = other.hasShadow;
        this.flagB = other.flagB;
        this.autoSplit = other.autoSplit;
        this.positionType = other.positionType;
        this.positionValue = other.positionValue;
        this.firstValue = other.firstValue;
        this.secondValue = other.secondValue;
        this.gapWidth = other.gapWidth;
        this.highLowLines = other.highLowLines;
        this.dropBars = other.dropBars;
        this.showAllLevelLabels = other.showAllLevelLabels;
        this.startColumn = other.startColumn;
        this.startRow = other.startRow;
        this.firstSliceAngle = other.firstSliceAngle;
        if (other.defaultFormat != null) {
            this.defaultFormat = new NodeProperties(this);
            this.defaultFormat.copyFrom(other.defaultFormat, mapper);
        }
        if (other.columnFormat != null) {
            getOrCreateColumnFormat().copyFrom(other.columnFormat);
        }
        if (other.rowFormat != null) {
            getOrCreateRowFormat().copyFrom(other.rowFormat);
        }
        if (other.cellFormat != null) {
            getOrCreateCellFormat().copyFrom(other.cellFormat);
        }
        if (other.chartsFormat != null) {
            getOrCreateChartsFormat().copyFrom(other.chartsFormat);
        }
    }

    /** Bar types: overlap of the bars of a cluster, as a percentage of a bar width. */
    public int overlap;

    /** Up bars and down bars (line and area format each), shown when dropBars is set. */
    public SheetPartsHolder upBars;
    public SheetPartsHolder downBars;

    /** Pie types: leader lines join moved data labels to their slices. */
    public boolean showLeaderLines;

    /** Pie of pie / bar of pie with custom split: the points that go to the second plot. */
    public int[] splitValues;

    /** Doughnut types: size of the hole, as a percentage of the plot. */
    public int doughnutHoleSize = 50;

    /** The group's place in the chart's group list, which is also its drawing order. */
    public int getGroupIndex() {
        return this.parent.items.indexOf(this);
    }

    /** Bubble types: bubble size as a percentage of the default size. */
    public int bubbleScale = 100;

    /** Bubble types: what the bubble size shows, 0 the area, 1 the width. */
    public int sizeMode;

    /** Bubble types: bubbles of negative size are shown. */
    public boolean showNegative;

    /** The line format of the group's default series format (null without one). */
    public ShapeProps getDefaultLine() {
        return this.defaultFormat == null ? null : this.defaultFormat.stroke;
    }

    /** The area format of the group's default series format (null without one). */
    public FillFormat getDefaultLabels() {
        return this.defaultFormat == null ? null : this.defaultFormat.fill;
    }
}

package app.chart;

import java.util.ArrayList;

/**
 * An axis of a chart: its type (0 category, 1 value, 2 date or series), whether it belongs to the
 * primary or the secondary axis group, its scale, ticks, labels, line and gridline formats, and
 * the records read with it that are written back unchanged.
 */
public class Chart2 {
    public Chart chart;
    public int axisType;
    public boolean primary;
    public int axisGroup;
    public int groupIndex;
    public boolean secondary;
    public boolean forced;
    public boolean hasSeries = true;
    public Object pending;
    public int position;
    public int spacing;
    public int rotation;

    // scale of a value axis
    public boolean autoMin = true;
    public Object min;
    public boolean autoMax = true;
    public Object max;
    public boolean autoMajor = true;
    public double majorUnit;
    public boolean autoMinor = true;
    public double minorUnit;
    public boolean logScale;
    public boolean reversed;
    public int crossSource;
    public double crossValue;
    public int displayUnit;
    public boolean showDisplayUnitLabel;

    // scale of a category or date axis
    public boolean betweenCategories = true;
    public int labelFrequency = 1;
    public int tickFrequency = 1;
    public boolean autoLabelSkip = true;
    public boolean autoScale = true;
    public int labelPosition;
    public boolean minAuto = true;
    public double minValue;
    public boolean maxAuto = true;
    public double maxValue;
    public int tickMarks;
    public int minorTick;
    public boolean xAuto = true;
    public double xValue;
    public boolean yAuto = true;
    public double yValue;
    public int secondMode;
    public double secondValue;
    public int unitType;
    public boolean unitsVisible;

    // ticks, labels and layout
    public boolean hasTicks = true;
    public int majorTickMark;
    public int minorTickMark;
    public int titlePosition;
    public int borderLeft;
    public int borderRight;
    public int borderTop;
    public AxisOptions axisOptions;
    public AxisOptions labelOptions;
    public DataLabel dataLabel;
    public RenderState renderState;
    public RenderState frame;
    public int frameMode;
    public int layoutType;
    public int linkState;
    public boolean hasLabel;
    public boolean hasMinor;
    public boolean hasMajor;
    public boolean hasValueA;
    public boolean hasNumberFormat;
    public String label;
    public int labelOffset;
    public double minorValue;
    public int majorValue;
    public int valueA;
    public String numberFormat;
    public ArrayList entries;

    // formats
    public ShapeProps lineFormat;
    public ShapeProps majorGridlines;
    public ShapeProps minorGridlines;
    public FillFormat coreFormat;
    public ShapeProps coreShape;
    public ShapeProps floorShape;
    public ShapeProps wallShape;

    // records kept as read
    public ArrayList rawRecords;
    public byte[] extraData;
    public ArrayList trailingRecords;

    public Chart2(int axisType, boolean primary, Chart chart) {
        this.axisType = axisType;
        this.primary = primary;
        this.chart = chart;
    }

    public boolean isPrimary() {
        return this.primary;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public AxisOptions getAxisOptions() {
        if (this.axisOptions == null) {
            this.axisOptions = new AxisOptions(this);
        }
        return this.axisOptions;
    }

    public RenderState getRenderState() {
        if (this.renderState == null) {
            this.renderState = new RenderState(this.chart);
        }
        return this.renderState;
    }

    public RenderState getFrame() {
        if (this.frame == null) {
            this.frame = new RenderState(this.chart);
        }
        return this.frame;
    }

    public ShapeProps getLineFormat() {
        if (this.lineFormat == null) {
            this.lineFormat = new ShapeProps(this.chart, this);
        }
        return this.lineFormat;
    }

    /** The major gridlines, created on first use. */
    public ShapeProps getTitleRef() {
        if (this.majorGridlines == null) {
            this.majorGridlines = new ShapeProps(this.chart, this);
        }
        return this.majorGridlines;
    }

    /** The minor gridlines, created on first use. */
    public ShapeProps getSubtitleRef() {
        if (this.minorGridlines == null) {
            this.minorGridlines = new ShapeProps(this.chart, this);
        }
        return this.minorGridlines;
    }

    public FillFormat getOrCreateCoreFormat() {
        if (this.coreFormat == null) {
            this.coreFormat = new FillFormat(this.chart, this);
        }
        return this.coreFormat;
    }

    public ShapeProps getOrCreateCoreShape() {
        if (this.coreShape == null) {
            this.coreShape = new ShapeProps(this.chart, this);
        }
        return this.coreShape;
    }

    public ShapeProps getOrCreateFloorShape() {
        if (this.floorShape == null) {
            this.floorShape = new ShapeProps(this.chart, this);
        }
        return this.floorShape;
    }

    public ShapeProps getOrCreateWallShape() {
        if (this.wallShape == null) {
            this.wallShape = new ShapeProps(this.chart, this);
        }
        return this.wallShape;
    }

    /**
     * Takes over the scale, tick and label settings of another axis; formats stay this axis's own.
     */
    public void copyFrom(Chart2 source, SheetMapper mapper) {
        this.axisGroup = source.axisGroup;
        this.hasSeries = source.hasSeries;
        this.position = source.position;
        this.rotation = source.rotation;
        this.autoMin = source.autoMin;
        this.min = source.min;
        this.autoMax = source.autoMax;
        this.max = source.max;
        this.autoMajor = source.autoMajor;
        this.majorUnit = source.majorUnit;
        this.autoMinor = source.autoMinor;
        this.minorUnit = source.minorUnit;
        this.logScale = source.logScale;
        this.reversed = source.reversed;
        this.crossSource = source.crossSource;
        this.crossValue = source.crossValue;
        this.displayUnit = source.displayUnit;
        this.showDisplayUnitLabel = source.showDisplayUnitLabel;
        this.betweenCategories = source.betweenCategories;
        this.labelFrequency = source.labelFrequency;
        this.tickFrequency = source.tickFrequency;
        this.autoLabelSkip = source.autoLabelSkip;
        this.hasTicks = source.hasTicks;
        this.majorTickMark = source.majorTickMark;
        this.minorTickMark = source.minorTickMark;
        this.titlePosition = source.titlePosition;
        this.numberFormat = source.numberFormat;
        this.linkState = source.linkState;
    }

    /**
     * Makes the secondary axis follow this one: same scale and tick settings.
     */
    public void link(Chart2 secondary, SheetMapper mapper) {
        secondary.copyFrom(this, mapper);
    }

    /** The label of the axis' display units. */
    public DataLabel displayUnitLabel;
}

/*
 * Turns one axis format record into the numbers an axis is scaled and labelled with, and draws
 * that axis's lines. The constructor copies settings from the record into public fields that other
 * layouts read and may change; given no record, it leaves nearly everything at its defaults. The
 * scaling and draw methods read the record through owner, so they need one to have been given. The
 * three draw methods share one recipe: take the chart's series style 0, shift its brightness, make
 * it opaque and stroke a single line with one of the record's border styles.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.Font;
import app.drawing3.Size;
import app.graphics.brush.GraphicsPath;
import app.wmf.math.ValueConverter;
import app.collections2.ResizableArray;
import app.helpers.Calculations;

public class ElementRenderer {
    public int styleIndex;
    public float borderWidth;
    public float scale;
    public ChartTitle shadow;
    public int markerSize;
    public int markerStyle;
    public int tickInterval;
    /**
     * Set by the constructor when the record's label is empty or "General", or when the record is
     * reflected; never cleared here.
     */
    public boolean hidden;

    public float rotation = 0.0f;
    public float pivotX = 0.0f;
    public float pivotY = 0.0f;
    /**
     * Starts at 0 and is not set by the constructor.
     */
    public float opacity = 0.0f;
    /**
     * Holds a copy of the size last passed to setLayoutStyle or setFormat.
     */
    public Size transform = new Size();

    public int seriesIndex;
    public ResizableArray<Object> cache = new ResizableArray<>();
    public int lineWidth;
    public ThreeDFormat2 owner;
    /** The same axis data as owner, under the names the axis layouts read it by. */
    public ThreeDFormat2 format;
    public ThreeDFormat2 axis;
    public final ChartContext context;
    public int tickCount = 1;
    public double maxValue;
    public double minValue;

    public int index;
    public boolean visible = true;
    public double threshold;
    public Font fontStyle;

    /**
     * Stays true only for an instance built without a record; otherwise the constructor replaces
     * it with the record's dashed flag.
     */
    public boolean inverted = true;
    public double offset;
    /** Where the other axis crosses this one, clamped into the axis range by CellLabels.scaleExtent; 0 until then. */
    public double origin;
    public boolean labelVisible = true;
    public boolean gridVisible = true;
    /** Set by NumericHelper.configureSeries for a value axis whose group is percent stacked: shares of 0 to 100 %. */
    public boolean percent;
    /** Set by NumericHelper.configureSeries for a value axis whose group stacks its values (stacked or percent stacked). */
    public boolean stacked;

    public ElementRenderer(ThreeDFormat2 data, ChartContext context, int index) {
        // Set before the null check, so even an instance without a record steps its ticks by 1.
        this.tickInterval = 1;
        this.context = context;
        // With null data only context and tickInterval are set. owner stays null, so hasNoOwner()
        // is true, while fontStyle stays null.
        if (data == null) {
            return;
        }
        this.seriesIndex = index;
        this.owner = data;
        this.format = data;
        this.axis = data;
        // owner, format, axis and options all refer to the same record.
        this.options = data;

        if (data.hidden) {
            // Without the hidden flag, shadow stays null and getShadow returns null.
            this.shadow = new ChartTitle(data.bodyState, context, false);
        }

        ParagraphFormat2 formatOperator = data.getRenderer().paragraphs;
        float lineThickness = formatOperator.getBaselineOffset();

        // A baseline offset that is neither NaN nor -1000 hides the renderer and stores the
        // negated, converted offset as lineWidth.
        if (!ValueConverter.isFloatNaN(lineThickness) && lineThickness != -1000.0f) {
            this.visible = false;
            this.lineWidth = ObjectConverter.toInt32(data.getRenderer().paragraphs.getBaselineOffset(), 13) * -1;
        }
        byte margin = formatOperator.resolveMarginLevel();

        // Margin levels 1 to 5 hide the renderer; any other level keeps the visibility decided
        // above.
        switch (margin) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                this.visible = false;
                break;
        }
        // Only the low 16 bits of alpha are kept, so the style index is never negative.
        this.styleIndex = data.alpha & 0xFFFF;

        if ("".equals(data.label) || "General".equals(data.label) || data.reflected) {
            this.hidden = true;
        }
        this.borderWidth = data.scale;
        this.maxValue = data.opacity;
        this.minValue = data.spanZ;
        this.markerSize = data.sliceCount;
        this.markerStyle = data.stepCount;

        // When the record does not size itself, labels stay visible only for a flipped record
        // whose spanX is below perspectiveDepth. Otherwise labels are hidden and spanX becomes the
        // threshold.
        if (!data.autoSize) {
            if (data.flipped && data.spanX < data.perspectiveDepth) {
                this.labelVisible = true;
            } else {
                this.labelVisible = false;
                this.setThreshold(data.spanX);
            }
        }

        // Without wrapText, setInitialValue makes spanY the offset and hides the grid.
        if (!data.wrapText) {
            this.gridVisible = false;
            this.setInitialValue(data.spanY);
        }
        // The cast truncates toward zero, and only a positive result replaces the default interval
        // of 1: 2.7 gives 2, while 0.5 or a negative width keeps 1.
        var intValue = (int) data.lineWidth;

        if (intValue > 0) {
            this.tickInterval = intValue;
        }
        this.inverted = data.dashed;

        // Resolved last; an instance without a record keeps fontStyle null, so getScaledSize would
        // fail on it.
        fontStyle = this.context.chart.resolveName(data.getRenderer());
    }

    /**
     * For an owner that is not top level on a chart without a legend, the step comes from
     * clampDecodedValue, and a zero result falls back to 1. Otherwise the step is 1 plus lines
     * clamped by the converted minValue and maxValue.
     */
    public final int computeStep(int lines) {
        int step = 1;
        if (!hasNoOwner() && !context.chart.hasLegend) {
            int min = ObjectConverter.toInt32(minValue, 14);
            int delta = PresentationCalculations.clampDecodedValue(maxValue, 14, lines, min);
            if (delta != 0) {
                step = delta;
            }
        } else {
            step += MathUtil.clamp(lines, ObjectConverter.toInt32(minValue, 14), ObjectConverter.toInt32(maxValue, 14));
        }
        return step;
    }

    public final void drawHighlight(float x, float y, float x2, float y2) {
        Color2 newColor = Color2.prototype.copy();

        Chart object = context.chart;
        // A renderQuality of 40 or more gives an index above 40 and picks the 0.9 factor; anything
        // lower picks 0.5.
        int index = object.renderQuality + 1;

        object.getSeriesStyle((byte) 0).copyTo(newColor);
        OleShapeUtil.adjustBrightness(newColor.copy(), index > 40 ? 0.9 : 0.5).copyTo(newColor);
        // Alpha 255 makes the line fully opaque, whatever alpha the series style had.
        Color2.withAlpha(255, newColor.copy()).copyTo(newColor);
        ChartRenderer.drawLine(new FloatPoint(x, y), new FloatPoint(x2, y2), newColor.copy(), owner.verticalBorder.styles, context);
    }

    public final boolean hasNoOwner() {
        return owner == null || owner.isTopLevel();
    }

    public final void drawMarker(float x, float y, float x2, float y2) {

        Color2 newColor = Color2.prototype.copy();
        context.chart.getSeriesStyle((byte) 0).copyTo(newColor);
        OleShapeUtil.adjustBrightness(newColor.copy(), 0.75).copyTo(newColor);
        Color2.withAlpha(255, newColor.copy()).copyTo(newColor);
        MathShape shape = ChartRenderer.createStrokeStyle(newColor.copy(), owner.horizontalBorder.styles, context, 1.0f);
        shape.cap = 2;
        GraphicsPath path = new GraphicsPath(0);
        try {
            path.addLine(new FloatPoint(x, y), new FloatPoint(x2, y2));
            // The clone is what gets rendered; the original's path data is released in finally,
            // even if rendering throws.
            GraphicsPath result = (GraphicsPath) path.clonePath();
            context.host.renderPath(result, shape, new EffectList(Color2.prototype.copy()));
        } finally {
            path.pathData.release();
        }
    }

    public final void drawOutline(float x, float y, float x2, float y2) {
        double weight = 0.75;

        Color2 newColor = Color2.prototype.copy();
        context.chart.getSeriesStyle((byte) 0).copyTo(newColor);
        OleShapeUtil.adjustBrightness(newColor.copy(), weight).copyTo(newColor);
        Color2.withAlpha(255, newColor.copy()).copyTo(newColor);
        MathShape shape = ChartRenderer.createStrokeStyle(newColor.copy(), owner.frameState.styles, context, 1.0f);

        // Groups 0 and 1 take the bottom end from the side type and the top end from the geometry
        // handle; every other index swaps the two.
        switch (this.seriesIndex) {
            case 0:
            case 1:
                shape.bottomType = owner.frameState.styles.getSideType();
                shape.topType = owner.frameState.styles.getGeometryHandle();
                break;
            default:
                shape.bottomType = owner.frameState.styles.getGeometryHandle();
                shape.topType = owner.frameState.styles.getSideType();
                break;
        }
        GraphicsPath path = new GraphicsPath(0);
        try {
            path.addLine(new FloatPoint(x, y), new FloatPoint(x2, y2));
            GraphicsPath result = (GraphicsPath) path.clonePath();
            context.host.renderPath(result, shape, new EffectList(Color2.prototype.copy()));
        } finally {
            path.pathData.release();
        }
    }

    public final Color2 getLayoutBounds() {
        Chart object = context.chart;
        // Uses the same quality test as drawHighlight: an index above 40 selects series style 1,
        // otherwise style 0, before the colour is resolved against the owner's renderer.
        byte key = object.renderQuality + 1 > 40 ? (byte) 1 : 0;
        Color2 displayOperator = object.getSeriesStyle(key).copy();

        return object.resolveDefaultValue(owner.getRenderer(), displayOperator.copy());
    }

    /**
     * The index is lowered by one only for a non-top-level owner on a chart without a legend, and
     * a result of 0 is raised back to 1: 3 becomes 2, and 1 stays 1.
     */
    public static int adjustIndex(ElementRenderer data, int index) {
        if (!data.hasNoOwner() && !data.context.chart.hasLegend) {
            if (--index == 0) {
                index = 1;
            }
        }
        return index;
    }

    public final int getDefaultStep() {
        // Reads owner.segmentCount, so it needs a record.
        return computeStep(owner.segmentCount);
    }

    public final double scaledMinimumValue() {
        if (owner.flipped) {
            return this.applyScale(this.minValue);
        }
        return this.minValue;
    }

    public final double scaledMaximum() {
        if (owner.flipped) {
            return this.applyScale(this.borderWidth);
        }
        return this.borderWidth;
    }

    public final double scaledMinimum() {
        if (owner.flipped) {
            return this.applyScale(this.maxValue);
        }
        return this.maxValue;
    }

    /** A value in the axis's scale: its logarithm when the axis is logarithmic (owner flipped). */
    public final double transform(double value) {
        return owner.flipped ? this.applyScale(value) : value;
    }

    /**
     * A logarithm in base perspectiveDepth. unscale is its inverse and raises that base to the
     * value, so with base 10 a scaled 2 maps back to 100.
     */
    public final double applyScale(double value) {
        return ValueConverter.logBase(value, this.owner.perspectiveDepth);
    }

    /** The axis data again, as the bar layouts read its log and orientation settings. */
    public ThreeDFormat2 options;

    public final double toScale(double value) {
        return transform(value);
    }

    public final double inverseTransform(double value) {
        return unscale(value);
    }

    /** Whether bars sit between the ticks: the partner axis does not cross at mid-category. */
    public final boolean isAligned() {
        return owner.isTopLevel();
    }

    /**
     * Uses the same test as isAligned.
     */
    public final boolean isCentered() {
        return owner.isTopLevel();
    }

    public final double unscale(double value) {
        return ValueConverter.powerOrNaN(this.owner.perspectiveDepth, value);
    }

    public final void setLabelVisible(boolean value) {
        this.labelVisible = value;
    }

    /**
     * Storing an initial value also hides the grid.
     */
    public final void setInitialValue(double value) {
        this.offset = value;
        this.gridVisible = false;
    }

    public final boolean isLabelVisible() {
        return this.labelVisible;
    }

    public final void setGridVisible(boolean value) {
        this.gridVisible = value;
    }

    public final boolean isGridVisible() {
        return this.gridVisible;
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getStyleIndex() {
        return this.styleIndex;
    }

    public final ThreeDFormat2 getOwner() {
        return owner;
    }

    public final ChartTitle getShadow() {
        return this.shadow;
    }

    public final void setLayoutStyle(Size data) {
        this.transform = data.copy();
    }

    /** setLayoutStyle, under the name the pie label layout uses for the measured label size. */
    public final void setFormat(Size data) {
        setLayoutStyle(data);
    }

    /**
     * The value is capped by minValue (through scaledMinimumValue) and floored by maxValue
     * (through scaledMinimum), both in scaled units. Unscaled, with minValue 100 and maxValue 0,
     * 150 becomes 100 and -5 becomes 0. If the floor lies above the cap, the floor wins.
     */
    public final double clampValue(double value) {
        if (value > this.scaledMinimumValue()) {
            value = this.scaledMinimumValue();
        }
        if (value < this.scaledMinimum()) {
            value = this.scaledMinimum();
        }
        return value;
    }

    /**
     * Only a positive threshold hides the labels; zero or a negative value leaves labelVisible as
     * it was.
     */
    public final void setThreshold(double value) {
        this.threshold = value;
        if (value > 0.0) {
            this.labelVisible = false;
        }
    }

    /**
     * lineStyle 0 gives 10^0 = 1, and any other n gives 10^-(n+1). So 1 gives 0.01 and 2 gives
     * 0.001, and 0.1 never arises.
     */
    public final double getPrecisionFactor() {
        int count = this.owner.lineStyle == 0 ? 0 : this.owner.lineStyle + 1;
        return ValueConverter.powerOrNaN(10.0, -count);
    }

    /** The outer category levels of this axis group: the primary ones for group 0, else the secondary ones. */
    public final ResizableArray<TextGroup>[] getGroupLevels() {
        return this.seriesIndex == 0 ? this.context.primaryLevels : this.context.secondaryLevels;
    }

    /**
     * A 16-unit font with a scale factor of 1 becomes 12; the family and style are kept.
     */
    public final Font getScaledSize() {
        float size = this.fontStyle.size * 0.75f / MathUtil.getScaleFactor();
        return Font.create(this.fontStyle.family, size, this.fontStyle.getStyle());
    }
    /**
     * The length the axis' major tick marks reach out of the plot, for the room a label line
     * needs: 4 pixels (the tick length the legacy axes are drawn with) for marks outside or
     * across the axis (depthLevel 2 out or 3 cross, the tick mark names counted from 1), none for
     * marks inside or none.
     */
    public final float getPadding() {
        if (owner == null) {
            return 0.0f;
        }
        return owner.depthLevel == 2 || owner.depthLevel == 3 ? 4.0f : 0.0f;
    }
}

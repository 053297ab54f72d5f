/*
 * Holds the state of one chart axis: scale bounds with a flag for each that says whether it was
 * set by hand, tick and label settings, the helper objects that style ticks, grid and labels, and
 * the conversions between values and log-scale positions. The scaled getters pass a stored value
 * through applyLogScale when logScale is on and return it unchanged otherwise, and logPow maps a
 * position back. Setters for minimumValue, maximumValue, rangeFloor and rangeStart each clear a
 * matching flag that starts true. A large set of public fields carries results that the tick and
 * label passes write and read back. dispose releases the helper objects at most once, while
 * finalize only marks the axis disposed.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.MathUtil;
import app.chart.layout.TextBody;
import app.text.Disposable;
import app.layout.model.IntDimension;
import java.util.ArrayList;

/**
 * Chart axis: scale bounds, tick and label settings and log-scale conversion.
 */
public class AxisModel
implements TextBody, Disposable {

    /**
     * Builds an axis of orientation n for the given chart context, which every helper created here
     * also receives. Defaults include log base 10 with logScale off, precision 3, four ticks and a
     * requested tick count of 1, and the flags gridVisible, reversed, enabled and rangeAuto all
     * start true.
     */
    public AxisModel(final ChartContext4 styleContainer, final int n) {
        new ArrayList();
        this.labelOffsetX = 0.0f;
        this.labelOffsetY = 0.0f;
        this.labelWidth = 0.0f;
        this.labelHeight = 0.0f;
        this.labelSpacing = 0.0f;
        this.labelPadding = 0.0f;
        this.gridStep = 0;
        this.autoLayout = true;
        this.adjusted = false;
        this.lockedRange = false;
        this.lockedScale = false;
        this.lockedStep = false;
        this.lockedTicks = false;
        this.fixedOffset = false;
        this.fixedLabels = false;
        this.sizeHint = IntDimension.empty();
        this.parentAxis = null;
        this.hasCustomTitle = false;
        this.precision = 3;
        this.digits = 0;
        this.logBase = 10.0;
        this.titleString = "";
        this.ignoreTitle = false;
        this.disposed = false;
        this.axisStyle = styleContainer;
        this.orientation = n;
        this.visible = true;
        this.majorTicks = new SeriesStyle(styleContainer, 4);
        this.labelStyle = new ShapeFormat(styleContainer, this, 2);
        this.requestedTicks = 1;
        this.scaleMode = 1;
        this.state = 0;
        this.minorTicks = new SeriesStyle(styleContainer, 2);
        (this.gridStyle = new SeriesStyle(styleContainer, 3)).setLevel(0);
        if (n == 4) {
            this.visible = true;
        }
        // Traced case by case, this test is true for orientations 0, 2, 3 and 4, so only
        // orientation 1, or a value outside 0 to 4, keeps the minor tick pen at the level it was
        // created with.
        if (n == 0 || n == 2 || n != 1 && (n == 3 || n == 4)) {
            this.minorTicks.setLevel(0);
        }
        // This one TimeSpan is what getController, getGridLinesValue, getGridLines and getTitle
        // return, and refreshLayout and releaseResources act on it.
        this.gridLines = new TimeSpan(styleContainer, this, 9, 11);
        this.logScale = false;
        this.minor = false;
        this.primary = true;
        this.tickDigits = 3;
        this.rangeStart = 0.0;
        this.decimals = 1;
        this.rangeFloor = 0.0;
        this.labelDigits = 2;
        this.minimumValue = 0.0;
        this.labelAlignment = 1;
        this.maximumValue = 0.0;
        this.axisType = 2;
        // scaleState is the label style handed out by getLabelProperties and getScaleState;
        // getFont reads its font, and refreshLayout recolours it.
        this.scaleState = new AxisLabelStyle(this);
        this.labelCount = 1;
        this.autoScale = true;
        this.unit = 1;
        this.reversed = true;
        this.enabled = true;
        this.rangeAuto = true;
        this.gridVisible = true;
        this.extraLabels = new ArrayList();
        this.tickCount = 4;
        this.baseIndex = 3;
        // layout is returned both by getLayout and by getSheetSettings, and refreshLayout
        // refreshes its labelModel.
        this.layout = new DrawContext(styleContainer, this);
    }

    /**
     * getScaledMaximum delegates here. On a linear axis maximumValue comes back unchanged; on a
     * log axis a negative maximum is first raised to 0 by applyLogScale.
     */
    public double getMaximumScaled() {
        if (this.logScale) {
            return this.applyLogScale(this.maximumValue);
        }
        return this.maximumValue;
    }

    // Log of the value in the current base; negative values count as 0.
    public double applyLogScale(double max) {
        if (max < 0.0) {
            max = 0.0;
        }
        return MathUtil.logOf(max, this.logBase);
    }

    /**
     * The inverse mapping of a log axis: base 10 and v = 2 give 100. fromScale (on log axes),
     * fromLog and fromLogScale all use it.
     */
    public double logPow(double v) {
        return Math.pow(this.logBase, v);
    }

    /**
     * The disposed flag is set whether b is true or not, so the method acts only once. After
     * finalize has run it with b false, a later dispose no longer reaches scaleState, gridLines or
     * layout. With b true, each helper is released only when it is non-null.
     */
    public void releaseResources(final boolean b) {
        if (!this.disposed) {
            if (b) {
                final AxisLabelStyle scaleState = this.scaleState;
                if (scaleState != null) {
                    scaleState.finishOnce(true);
                }
                final TimeSpan gridLines = this.gridLines;
                if (gridLines != null) {
                    gridLines.dispose();
                }
                final DrawContext layout = this.layout;
                if (layout != null) {
                    layout.dispose();
                }
            }
            this.disposed = true;
        }
    }

    /**
     * Also clears gridVisible, which starts true, so isGridVisible reports false after any call.
     * getScaledTickStep reads the stored value.
     */
    @Override
    public void setMinimumValue(final double minimumValue) {
        this.minimumValue = minimumValue;
        this.gridVisible = false;
    }

    /**
     * Also clears reversed, which starts true, so isReversed reports false after any call until
     * setReversed or setPrimaryFlag4 sets it again.
     */
    @Override
    public void setMaximumValue(final double maximumValue) {
        this.maximumValue = maximumValue;
        this.reversed = false;
    }

    /**
     * Reads rangeStart, not minimumValue or rangeFloor; scaledMin and getScaledMin delegate here.
     */
    public double getScaledMinimum() {
        if (this.logScale) {
            return this.applyLogScale(this.rangeStart);
        }
        return this.rangeStart;
    }

    /**
     * Returns minimumValue, passed through the log on a log axis.
     */
    public double getScaledTickStep() {
        if (this.logScale) {
            return this.applyLogScale(this.minimumValue);
        }
        return this.minimumValue;
    }

    @Override
    public void setTickCount(final int requestedTicks) {
        this.requestedTicks = requestedTicks;
        this.autoTick = false;
    }
    
    /**
     * Returns rawValue, passed through the log on a log axis; scaledMax delegates here.
     */
    public double getScaledMax() {
        if (this.logScale) {
            return this.applyLogScale(this.rawValue);
        }
        return this.rawValue;
    }

    /**
     * Caps the value at the scaled rangeFloor and then raises it to the scaled maximumValue when
     * it is below that. When the two bounds cross, the second test wins. Linear example with
     * rangeFloor 10 and maximumValue 2: 15 gives 10, 1 gives 2 and 5 stays 5.
     */
    public double clampToRange(double min) {
        if (min > this.getMinimumScaled()) {
            min = this.getMinimumScaled();
        }
        if (min < this.getMaximumScaled()) {
            min = this.getMaximumScaled();
        }
        return min;
    }

    /**
     * Derives a count from the measured height of the label layout, scaled and multiplied by 0.2.
     * A scaled height of 50 gives 10, and one of 5 gives 1, which is raised to the floor of 2.
     * With no label layout the result is 0.
     */
    public int computeLabelCount() {
        if (this.scaleState.getLayout() != null) {
            final int val = MathUtil2.roundToInt(MathUtil2.toScale(this.axisStyle.canvas.delegate.measureHeight(this.scaleState.getLayout())) * 0.2f);
            return (val < 2) ? 2 : val;
        }
        return 0;
    }

    /**
     * Orientation 0 maps to leftAxis, 2 to rightAxis, 1 to portIn and 3 to portOut. Any other
     * orientation, such as 4, yields null, so callers must handle a missing owner.
     */
    public AxisModel getOwnerAxis() {
        AxisModel axisModel = null;
        final int orientation = this.orientation;
        if (orientation == 0) {
            axisModel = this.axisStyle.leftAxis;
        }
        else if (orientation == 2) {
            axisModel = this.axisStyle.rightAxis;
        }
        else if (orientation == 1) {
            axisModel = this.axisStyle.portIn;
        }
        else if (orientation == 3) {
            axisModel = this.axisStyle.portOut;
        }
        return axisModel;
    }

    /**
     * The axis' placement before the crossing axis is known (Geometry2.chooseAxisPlacement
     * refines it): kind 0 gives 2, kind 1 gives 1, kind 2 gives 3 and kind 3 gives 0; other kinds
     * keep the current placement.
     */
    public int computePlacement() {
        switch (this.kind) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 0;
            default:
                return this.placement;
        }
    }

    /** Sets the value where the crossing axis crosses this one (minLimit, as a crossing mode of 2 reads it). */
    public void setScaled(double value) {
        this.minLimit = value;
    }

    /**
     * The same two orientations that getOwnerAxis maps to leftAxis and rightAxis.
     */
    public boolean isHorizontal() {
        final int orientation = this.orientation;
        return orientation == 0 || orientation == 2;
    }

    /**
     * Labels of a horizontal axis stand side by side along it, so on the xy types they crowd
     * sooner than the stacked labels of a vertical axis.
     */
    public boolean isDenseLabels() {
        return isHorizontal();
    }

    @Override
    public void setLogBase(final double logBase) {
        // Both bounds are inclusive: 2 and 1000 are accepted, and 1.5 or 1001 throw before any
        // field changes.
        if (logBase < 2.0 || logBase > 1000.0) {
            throw new IllegalArgumentException("Logarithmic Scale Base must between 2 to 1000");
        }
        final int exponentOf = MathUtil2.decimalPlaces(logBase);
        double scaleDecimal = logBase;
        // A base for which MathUtil2.decimalPlaces reports more than one place is rounded to two
        // places. If the count was above two, the rounded value's plain text also loses its last
        // character and is parsed back. A base with one place or none is stored as given.
        if (exponentOf > 1) {
            scaleDecimal = MathUtil2.roundToPlaces(logBase, 2);
            if (exponentOf > 2) {
                scaleDecimal = ByteUtil.parseDoubleValue(NumberFormatter.formatPlain(scaleDecimal).substring(0, NumberFormatter.formatPlain(scaleDecimal).length() - 1 + 0));
            }
        }
        this.logBase = scaleDecimal;
    }

    public void refreshLayout() throws Exception {
        // A non-primary axis skips the whole refresh, including the label recolouring at the end.
        if (!this.primary) {
            return;
        }
        final TimeSpan gridLines = this.gridLines;
        // The title's page context and formats are refreshed only when the TimeSpan holds text.
        if (gridLines.hasText()) {
            gridLines.pageContext.refresh();
            gridLines.options.refreshFormats();
        }
        this.labelStyle.commit();
        this.majorTicks.refreshColor();
        this.layout.labelModel.refresh();
        this.minorTicks.refreshColor();
        this.gridStyle.refreshColor();
        // This runs last: the label colour becomes the grey form of the current fill colour, and
        // theme colouring is turned off so that the grey colour is used.
        final AxisLabelStyle scaleState = this.scaleState;
        final Color2 grayscale = SpreadsheetFunctions.toGrayscale(scaleState.getFillColor());
        scaleState.useTheme = false;
        scaleState.defaultColor = grayscale;
    }
    
    @Override
    public LabelProperties getLabelProperties() {
        return this.scaleState;
    }

    @Override
    public void setAxisType(final int axisType) {
        this.axisType = axisType;
    }

    public int getAxisType() {
        return this.axisType;
    }
    
    @Override
    public void setAutoScale(final boolean autoScale) {
        this.autoScale = autoScale;
    }

    public boolean isAutoScale() {
        return this.autoScale;
    }
    
    @Override
    public void setReversed(final boolean reversed) {
        this.reversed = reversed;
    }

    public boolean isReversed() {
        return this.reversed;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
    
    public boolean isVisible() {
        return this.visible;
    }
    
    @Override
    public void setRangeStart(final double rangeStart) {
        // Zero and negative starts are ignored and leave both rangeStart and rangeAuto as they
        // were. For example, 0 changes nothing, while 5 stores 5 and clears rangeAuto.
        if (rangeStart > 0.0) {
            this.rangeStart = rangeStart;
            this.rangeAuto = false;
        }
    }

    @Override
    public double getRangeStart() {
        return this.rangeStart;
    }

    @Override
    public void setRangeAuto(final boolean rangeAuto) {
        this.rangeAuto = rangeAuto;
    }

    @Override
    public boolean isRangeAuto() {
        return this.rangeAuto;
    }

    @Override
    public void setRangeMin(final double rangeFloor) {
        this.rangeFloor = rangeFloor;
        this.enabled = false;
    }

    @Override
    public double getRangeFloor() {
        return this.rangeFloor;
    }
    
    @Override
    public int getDecimals() {
        return this.decimals;
    }

    @Override
    public void setDecimals(final int decimals) {
        this.decimals = decimals;
    }
    
    @Override
    public double getMaximumValue() {
        return this.maximumValue;
    }

    @Override
    public double getRawValue() {
        return this.rawValue;
    }

    @Override
    public double getMinimumValue() {
        return this.minimumValue;
    }
    
    @Override
    public void setAutoTick(final boolean autoTick) {
        this.autoTick = autoTick;
    }
    
    @Override
    public void setLogScale(final boolean logScale) {
        this.logScale = logScale;
    }

    public boolean isLogScale() {
        return this.logScale;
    }

    // Applies the log scale to the value when it is enabled.
    public double scaleValue(final double d) {
        // toAxisValue, toScale and getScaledTickOffset all route through here. A linear axis
        // passes d through as is, negatives included.
        if (!this.logScale) {
            return d;
        }
        return this.applyLogScale(d);
    }

    @Override
    public void setScaleMode(final int scaleMode) {
        this.scaleMode = scaleMode;
    }

    @Override
    public int getScaleMode() {
        return this.scaleMode;
    }
    
    @Override
    public void setRawValue(final double rawValue) {
        this.rawValue = rawValue;
        this.state = 2;
    }

    @Override
    public void setState(final int state) {
        // State 1 also sets adjusted, and nothing in this class clears it again.
        this.state = state;
        if (state == 1) {
            this.adjusted = true;
        }
    }

    public int getStyleIndex() {
        return this.state;
    }
    
    @Override
    public void setIgnoreTitle(final boolean ignoreTitle) {
        this.ignoreTitle = ignoreTitle;
    }

    @Override
    public void setTitleString(final String titleString) {
        this.titleString = titleString;
    }

    @Override
    public void finalize() throws Exception {
        // Passes false: the helper objects are not released here, and the axis is only marked
        // disposed.
        this.releaseResources(false);
    }

    @Override
    public void dispose() {
        // Passes true, so the helpers are released, unless finalize or an earlier dispose has
        // already run.
        this.releaseResources(true);
    }
    
    @Override
    public int getLabelCount() {
        return this.labelCount;
    }
    
    @Override
    public void setVisible(final boolean visible) {
        this.visible = visible;
    }
    
    @Override
    public void setLabelDigits(final int labelDigits) {
        this.labelDigits = labelDigits;
    }
    
    @Override
    public void setMinor(final boolean minor) {
        this.minor = minor;
    }

    @Override
    public boolean isMinor() {
        return this.minor;
    }

    @Override
    public RecordCursor getMajorTicks() {
        return this.majorTicks;
    }
    
    @Override
    public void setGridVisible(final boolean gridVisible) {
        this.gridVisible = gridVisible;
    }

    public boolean isGridVisible() {
        return this.gridVisible;
    }

    @Override
    public RecordCursor getGridCursor() {
        return this.gridStyle;
    }
    
    @Override
    public FillOwner getLayoutSource() {
        return this.labelStyle;
    }
    
    public ChartContext4 getOwner() {
        return this.axisStyle;
    }
    
    public DrawContext getLayout() {
        return this.layout;
    }
    
    /** The font the axis labels are drawn with. */
    public app.layout.model.Font getFont() {
        return this.scaleState.getFont();
    }

    public AxisLabelStyle getScaleState() {
        return this.scaleState;
    }
    
    public double getMinimumScaled() {
        if (this.logScale) {
            return this.applyLogScale(this.rangeFloor);
        }
        return this.rangeFloor;
    }

    public int getLabelCapacity() {
        return this.labelCapacity;
    }
    
    @Override
    public void setLabelCount(final int labelCount) {
        // Zero or negative counts are ignored; the count starts at 1.
        if (labelCount > 0) {
            this.labelCount = labelCount;
        }
    }
    
    @Override
    public ControllerApi getController() {
        return this.gridLines;
    }
    
    public TimeSpan getGridLinesValue() {
        return this.gridLines;
    }
    
    public int getBaseIndex() {
        return this.baseIndex;
    }
    
    public int getOrientation() {
        return this.orientation;
    }
    
    @Override
    public void setTickDigits(final int tickDigits) {
        this.tickDigits = tickDigits;
    }
    
    @Override
    public void setUnit(final int unit) {
        if (unit > 0) {
            this.unit = unit;
        }
    }
    
    @Override
    public void setLabelAlignment(final int labelAlignment) {
        this.labelAlignment = labelAlignment;
    }

    @Override
    public int getLabelAlignment() {
        return this.labelAlignment;
    }

    public int getTickCount() {
        return this.tickCount;
    }
    
    @Override
    public int getRequestedTicks() {
        return this.requestedTicks;
    }
    
    @Override
    public RecordCursor getMinorTicks() {
        return this.minorTicks;
    }
    
    @Override
    public SheetSettings getSheetSettings() {
        return this.layout;
    }

    @Override
    public void setPrimary(final boolean primary) {
        this.primary = primary;
    }
    
    @Override
    public boolean isPrimary() {
        return this.primary;
    }

    /**
     * Written by setTickCount and starts at 1; getRequestedTicks returns it.
     */
    public int requestedTicks;
    public int scaleMode;
    /**
     * 0 at construction, 2 after setRawValue, or any value through setState; getStyleIndex returns
     * it.
     */
    public int state;
    public boolean autoTick = true;
    public boolean autoScale;
    /**
     * Starts true; setMaximumValue clears it.
     */
    public boolean reversed;
    public int baseIndex;
    public int tickCount;
    public double rangeStart;
    public double rangeFloor;
    public int tickDigits;
    public int decimals;
    public int labelCount;
    public AxisLabelStyle scaleState;
    public DrawContext layout;
    public double minimumValue;
    public double maximumValue;
    public double rawValue;
    public int labelCapacity;
    public IntDimension[] tickArray;
    public double tickStep;
    public double tickOffset;
    public float labelOffsetX;
    public float labelOffsetY;
    public float labelWidth;
    public float labelHeight;
    public float labelSpacing;
    public float labelPadding;
    public int gridStep;
    public boolean autoLayout;
    public boolean adjusted;
    public boolean lockedScale;
    public boolean lockedStep;
    public boolean lockedRange;
    public boolean lockedTicks;
    public boolean fixedOffset;
    public boolean fixedLabels;
    public IntDimension sizeHint;
    public AxisModel parentAxis;
    public boolean hasCustomTitle;
    public double maximumManual;
    public int precision;
    public int digits;
    /**
     * setLogBase keeps it between 2 and 1000; it starts at 10.
     */
    public double logBase;
    public String titleString;
    public boolean ignoreTitle;
    /**
     * Guards releaseResources so that it acts at most once.
     */
    public boolean disposed;
    /**
     * The chart context: getOwnerAxis reads its axes, and computeLabelCount reads its canvas.
     */
    public ChartContext4 axisStyle;
    /**
     * 0 and 2 are horizontal; getOwnerAxis and the constructor's minor tick setup branch on it.
     */
    public int orientation;
    public boolean visible;
    /**
     * The pen whose width getLineWidth reports and setLineWidth changes.
     */
    public SeriesStyle majorTicks;
    public ShapeFormat labelStyle;
    public SeriesStyle minorTicks;
    public SeriesStyle gridStyle;
    public TimeSpan gridLines;
    public int axisType;
    public double minimumManual;
    public int unit;
    public int labelAlignment;
    /**
     * Starts true; setRangeMin clears it.
     */
    public boolean enabled;
    /**
     * Starts true; setRangeStart clears it, but only for a positive start.
     */
    public boolean rangeAuto;
    public int labelDigits;
    /**
     * Starts true; setMinimumValue clears it.
     */
    public boolean gridVisible;
    public boolean minor;
    public boolean primary;
    public boolean logScale;
    public ArrayList extraLabels;
    // Layout state that the tick and label passes store on the axis and read back.
    public int labelPosition;
    /**
     * The fallback that computePlacement returns for a kind outside 0 to 3.
     */
    public int placement;
    public float maxLabelHeight;
    public float maxLabelWidth;
    public int baseUnit;
    public int lastUnit;
    public double minimum;
    public double maximum;
    public boolean minimumAuto;
    public boolean maximumAuto;
    public boolean majorUnitAuto;
    public boolean minorUnitAuto;
    public boolean tickUnitAuto;
    public boolean tickCountAuto;
    public boolean labelAuto;
    public int labelMode;
    public int barPosition;
    public IntDimension titleText;
    public int layoutMode;
    public boolean active;
    public int labelStep;
    public boolean redrawn;
    public boolean hidden;
    public boolean labelsHidden;
    public boolean hasDataRange;
    public int majorCount;
    public int minorCount;
    public float startPadding;
    public float endPadding;
    public float sizeX;
    public float sizeY;
    public boolean spanFlag;
    public int tickMode;
    public boolean highlighted;
    public boolean secondaryOnly;
    public boolean forceLabels;
    public boolean hasTextEntries;
    public boolean mixedAxes;
    public AxisLabelBounds label = new AxisLabelBounds();
    public AxisModel linkedAxis;
    /**
     * setMajorStep and setMajorUnit both write this field.
     */
    public double majorStep;

    public void setMajorStep(double majorStep) {
        this.majorStep = majorStep;
    }

    /**
     * Applies the log whether or not logScale is on, unlike toScale.
     */
    public double toLog(double value) {
        return applyLogScale(value);
    }

    /**
     * Raises the base whether or not logScale is on, unlike fromScale.
     */
    public double fromLog(double value) {
        return logPow(value);
    }

    /** The width of the axis line: its majorTicks pen, which draws the line and the tick marks. */
    public double getLineWidth() {
        return this.majorTicks.getLineWidth();
    }

    /**
     * Stores the width in the properties of the majorTicks pen, the same pen getLineWidth
     * consults.
     */
    public void setLineWidth(double width) {
        this.majorTicks.getProps().width = width;
    }

    public TimeSpan getGridLines() {
        return this.gridLines;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setLabelMode(int labelMode) {
        this.labelMode = labelMode;
    }

    public void setMinimum(double minimum) {
        this.minimum = minimum;
    }

    public void setMaximum(double maximum) {
        this.maximum = maximum;
    }

    public int getTickMode() {
        return this.tickMode;
    }

    public void setTickOffset(double tickOffset) {
        this.tickOffset = tickOffset;
    }

    public int getLayoutMode() {
        return this.layoutMode;
    }

    public double scaledMax() {
        return getScaledMax();
    }

    // Axis layout state that the renderer, tick and label passes read and store on the axis.
    public float tickLength, thickness, offset, boxHeight, boxWidth, innerTickLength, minorTickLength, hatchStep;
    public float labelGap, outerTickLength, gridLength, gap, textWidth, minorTickWidth, labelSpan, levelSpacing;
    public float secondaryOffset, secondarySpacing, minorStep, startOverhang, endOverhang, textHeight, labelBoxWidth, startInset;
    public float endInset, tickSpan, labelBoxHeight, labelSpanWidth, labelSpanHeight, leadingGap, trailingGap, labelOffset;
    public float lowLabelOverhang, highLabelOverhang, boxTop, padEnd, topPad, bottomPad, extraPad, labelsWidth;
    public float labelsHeight;
    public double interval, minValue, maxValue, rangeEnd, minStep, rangeMin, rangeMax, lowerLimit;
    public double upperBound, upperLimit, minorUnit, lowerBound, midValue, rangeSpan, upper, lower;
    public double maxRaw, minRaw, value, spacing, labelMin, tickSteps, rawSpan, rawStep;
    public double wrapLimit, stepDirection, minorTickCount, reversedOrder, rawBase, rawMax, rawMin, scale;
    /**
     * minLimit is written by setScaled.
     */
    public double minLimit, labelScale, gridSpan, labelMax, labelPeriod, sampleCount, dataMax, edgeEnd;
    public double unitSize, stepSize, minorBase, majorBase, fixedStep, baseTick, baseValue, stripeCount;
    public double scaleMax;
    public ArrayList tickValues, values, logTicks, entries;
    /**
     * kind picks the placement that computePlacement returns.
     */
    public int structureUnit, kind, majorTickLength, anchor, stepCount, dateUnit, pixelSpan, tickEvery;
    public int labelInterval, scaleFactor, tickSkip, alignment, tickMinor, labelSide, mode, gridOrigin;
    public int tickPosition, majorTimeUnit, secondaryStep, primarySpacing, unitCount, majorTickMode, minorTickMode, labelVisibility;
    public int crossType, tickInterval, pinMode, dateStyle, majorPolicy, minorPolicy, tickDirection, axisGroup;
    public int titleSide, tickMajor, scaleType, padStart, tickAlign, position, categoryKind, labelOrigin;
    public int drawMode, minorTimeUnit, unitMode, unitType, type, layoutType, lowIndex, highIndex;
    public int tickMarkType, direction, crossMode, scaleKind;
    public boolean inverted, flipped, alreadyScaled, crossed, onOppositeSide, flipOrder, alignReversed, percentLabels;
    public boolean percentFormat, autoStep, autoRange, locked, stepFixed, spanFixed, flipTicks, offsetByHalf;
    public boolean halfStep, crossBetween, labelsEnabled, percent, lowerFixed, upperFixed, useUnitMax, useCountMax;
    public boolean customTitle, forced, rawText, integerScale, useCount, autoSpacing, autoTicks, hasMax;
    public boolean hasMin, fixedFlag, useUnitStep, centerMinimum, useCustom, synced, stacked, flagged;
    public boolean allowSpan, hasEntries;

    /**
     * Reads the same visible flag as isVisible.
     */
    public boolean isDisplayed() {
        return this.visible;
    }

    public double scaledMin() {
        return getScaledMinimum();
    }

    public double getScaledMin() {
        return getScaledMinimum();
    }

    public double getScaledMaximum() {
        return getMaximumScaled();
    }

    public double getScaledTickOffset() {
        return scaleValue(this.tickOffset);
    }

    public double toAxisValue(double value) {
        return scaleValue(value);
    }

    /**
     * Identical to toAxisValue: the log is applied only when logScale is on.
     */
    public double toScale(double value) {
        return scaleValue(value);
    }

    /** The inverse of toScale: a log axis raises the base to the value, a linear one keeps it. */
    public double fromScale(double value) {
        return this.logScale ? this.logPow(value) : value;
    }

    /**
     * Unconditional, like fromLog.
     */
    public double fromLogScale(double value) {
        return logPow(value);
    }

    public int getKind() {
        return this.kind;
    }

    public float getLabelGap() {
        return this.labelGap;
    }

    public float getTickLength() {
        return this.tickLength;
    }

    public boolean isFlipped() {
        return this.flipped;
    }

    /**
     * Writes minimum, just as setMinimum does.
     */
    public void applyMinimum(double minimum) {
        this.minimum = minimum;
    }

    public void setCurrentValue(double value) {
        this.value = value;
    }

    /**
     * Same field as setMajorStep.
     */
    public void setMajorUnit(double majorStep) {
        this.majorStep = majorStep;
    }

    public void setMinorUnit(double minorUnit) {
        this.minorUnit = minorUnit;
    }

    /**
     * setTickInterval and setInterval both write interval.
     */
    public void setTickInterval(double interval) {
        this.interval = interval;
    }

    public void setTickMode(int tickMode) {
        this.tickMode = tickMode;
    }

    /** Major tick marks: 2 draws none. */
    public void setMajorTickMode(int majorTickMode) {
        this.majorTickMode = majorTickMode;
    }

    public void setMinorTickMode(int minorTickMode) {
        this.minorTickMode = minorTickMode;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /**
     * Same effect as setPrimary.
     */
    public void setPrimaryFlag1(boolean primary) {
        this.primary = primary;
    }

    /**
     * Writes gridVisible, the flag that setMinimumValue clears.
     */
    public void setPrimaryFlag2(boolean gridVisible) {
        this.gridVisible = gridVisible;
    }

    /**
     * Writes enabled, the flag that setRangeMin clears.
     */
    public void setPrimaryFlag3(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Writes reversed, the flag that setMaximumValue clears.
     */
    public void setPrimaryFlag4(boolean reversed) {
        this.reversed = reversed;
    }

    /**
     * minimumAuto starts false and, within this class, changes only through setAutoMinimum; it is
     * separate from the flag that setMinimumValue clears.
     */
    public boolean isAutoMinimum() {
        return this.minimumAuto;
    }

    public void setAutoMinimum(boolean minimumAuto) {
        this.minimumAuto = minimumAuto;
    }

    /**
     * maximumAuto starts false; isFixedRange is true only when both it and minimumAuto are false.
     */
    public boolean isAutoMaximum() {
        return this.maximumAuto;
    }

    public void setAutoMaximum(boolean maximumAuto) {
        this.maximumAuto = maximumAuto;
    }

    public boolean isAutoMajorUnit() {
        return this.majorUnitAuto;
    }

    public void setAutoMajorUnit(boolean majorUnitAuto) {
        this.majorUnitAuto = majorUnitAuto;
    }

    public boolean isAutoMinorUnit() {
        return this.minorUnitAuto;
    }

    public void setAutoMinorUnit(boolean minorUnitAuto) {
        this.minorUnitAuto = minorUnitAuto;
    }

    public double extent, tickSpacing;

    public double toLogScale(double value) {
        return applyLogScale(value);
    }

    public void setInterval(double interval) {
        this.interval = interval;
    }

    /**
     * Reads autoLayout, which starts true.
     */
    public boolean isAutoFit() {
        return this.autoLayout;
    }

    /** Off: the label fitting loops keep the label count they are given. */
    public void setAutoInterval(boolean autoLayout) {
        this.autoLayout = autoLayout;
    }

    public double getExtent() {
        return this.extent;
    }

    public void setExtent(double extent) {
        this.extent = extent;
    }

    public double getTickSpacing() {
        return this.tickSpacing;
    }

    public void setTickSpacing(double tickSpacing) {
        this.tickSpacing = tickSpacing;
    }

    /** Both ends of the scale are set by hand (neither minimum nor maximum is automatic). */
    public boolean isFixedRange() {
        return !this.minimumAuto && !this.maximumAuto;
    }

    /**
     * The label mode, under the name the secondary axis copy uses: an axis without placement
     * (tick mode 2) goes with label mode 2, and the copy hands both on together.
     */
    public int getAxisMode() {
        return this.labelMode;
    }

    /**
     * Writes labelMode, as setLabelMode does.
     */
    public void setFlagPair(int labelMode) {
        this.labelMode = labelMode;
    }

    /** The axis title: the label renderer created for this axis. */
    public TimeSpan getTitle() {
        return this.gridLines;
    }
}

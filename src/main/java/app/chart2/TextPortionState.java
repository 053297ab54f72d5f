/*
 * Holds the rendering state of one chart data point inside its SeriesBuilder (props). This
 * includes its source element (owner), optional start and end line drawers, a shape renderer, an
 * optional data-label formatter, and cached values and colors. Value getters read through one of
 * two paths. The legacy path is used when the chart's ExternalDataSource is not loaded; the other
 * reads chart data values. On both, a non-NaN double literal comes first. Format resolution falls
 * back from the point's own format to the series format, then to the owner's resolved parent
 * format. Drawing methods pass these formats and colors to ChartRenderer, and needsRescale swaps
 * negative points onto the base color.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.text.ValueConverter;
import globalization.CultureInfo;

public class TextPortionState
{
    public SeriesBuilder props;
    public ElementFormat owner;
    public LineDrawer startEffect;
    public LineDrawer endEffect;
    public ShapeRenderer2 parts;
    public DataLabelFormatter textBox;
    /**
     * setEnabled keeps this flag in step with the series.
     */
    public boolean enabled = true;
    /**
     * NaN means not cached; when set, getNumericOrDefault returns it without reading any data.
     */
    public double cachedStart = Double.NaN;
    /**
     * NaN means not cached; when set, getNumericFromA returns it first.
     */
    public double cachedEnd = Double.NaN;
    /**
     * Returned by isBlank only when none of the data-based checks has decided.
     */
    public boolean hidden = false;
    /**
     * A value equal to Color2.prototype means unset, and the color is then computed on each call.
     * The same holds for cachedOutline.
     */
    public Color2 cachedFill = Color2.prototype.copy();
    public Color2 cachedOutline = Color2.prototype.copy();
    /**
     * Shared by every point. getBaseFormat falls back to it, and applyTransform compares against
     * it by toInt.
     */
    public static Color2 defaultFormat = Color2.getPreset164().copy();
    
    public final String getHeading()
    {
        return props.series.getTag;
    }
    
    public final String getDescription()
    {
        return props.series.caption;
    }
    
    /**
     * The index is found by searching the series' point list, so each call scans that list.
     */
    public final int indexInParent()
    {
        return props.dataPoints.indexOf(this);
    }

    /** indexInParent, under the name the data-label text uses. */
    public final int getIndex()
    {
        return indexInParent();
    }

    /** indexInParent: the point's index in its series, as the tick labels read it. */
    public final int getPointIndex()
    {
        return indexInParent();
    }
    
    /**
     * Runs up to two checks: one on the primary value for types passing isKnownCode, one on the
     * alternate value for types passing isCode22Or23Or52Alt. In each, a non-NaN double literal
     * (size 2) means not blank. Otherwise the legacy path treats a null or NaN raw Double as
     * blank, and the current path treats a handler-less size-0 value or ChartDataValue.isBlank as
     * blank.
     */
    public final boolean isBlank()
    {
        if (CssValues.isKnownCode(props.series.type))
        {
            if (((BaseChartValue) owner.getValue()).getSize() == 2 && !Double.isNaN(((ChartDataValue)owner.getValue()).getDoubleLiteral()))
            {
                return false;
            }
            if (isLegacy())
            {
                if (owner.getColorData().value == null)
                {
                    return true;
                }
                if (Double.isNaN(((Double) owner.getColorData().value).doubleValue()))
                {
                    return true;
                }
            }
            else
            {
                if (((BaseChartValue) owner.getValue()).getSize() == 0 && ((ChartDataValue)owner.getValue()).getHandler() == null)
                {
                    return true;
                }
                if (ChartDataValue.isBlank(owner.getValue()))
                {
                    return true;
                }
            }
        }
        // This check is not an else branch, so a type matching both codes can still be reported
        // blank here after the primary check found nothing.
        if (CssValues.isCode22Or23Or52Alt(props.series.type))
        {
            if (((BaseChartValue) owner.getReflectionFormat()).getSize() == 2 && !Double.isNaN(((ChartDataValue)owner.getReflectionFormat()).getDoubleLiteral()))
            {
                return false;
            }
            if (isLegacy())
            {
                if (owner.getOffsetData().value == null)
                {
                    return true;
                }
                if (Double.isNaN(((Double) owner.getOffsetData().value).doubleValue()))
                {
                    return true;
                }
            }
            else
            {
                if (((BaseChartValue) owner.getReflectionFormat()).getSize() == 0 && ((ChartDataValue)owner.getReflectionFormat()).getHandler() == null)
                {
                    return true;
                }
                if (ChartDataValue.isBlank(owner.getReflectionFormat()))
                {
                    return true;
                }
            }
        }
        return hidden;
    }
    
    public final void applyRange(FloatPoint start, FloatPoint end)
    {
        Color2 color = Color2.prototype.copy();
        LineFormat2 style = resolveFormat();
        // The unset prototype color is passed, and copies of both points are handed over so the
        // caller's points are not shared.
        ChartRenderer.drawLine(start.duplicate(), end.duplicate(), color, style, props.chart);
    }
    
    public final void applyTransform(RectangleF rect)
    {
        Color2 fillColor = Color2.prototype.copy();
        LineFormat2 style = resolveFormat();
        // A negative point that needs rescaling, and whose base color equals the default, is
        // outlined in preset color 35 with no line format.
        if (needsRescale())
        {
            if (getBaseFormat().toInt() == defaultFormat.toInt())
            {
                Color2 presetColor = Color2.getPreset35();
                presetColor.copyTo(fillColor);
                style = null;
            }
        }
        Color2 finalColor = fillColor.copy();
        ChartContext chart = props.chart;
        RectangleF clipRect = rect.copy();
        GraphicsPath graphicsPath = new GraphicsPath(0);
        graphicsPath.addRectangleFigure(clipRect.copy());
        ChartRenderer.drawPath(finalColor.copy(), chart, graphicsPath, style, null);
    }
    
    public final void applyPaint(GraphicsPath path)
    {
        LineFormat2 style = resolveFormat();
        // Series type 75 always strokes in preset 164; other types use the point's outline color.
        Color2 endColor = (props.series.type == 75 ? Color2.getPreset164() : getEntityBColor()).copy();
        ChartRenderer.drawPath(endColor.copy(), props.chart, path, style, null);
    }
    
    public final void applyAlpha(GraphicsPath path, float alpha)
    {
        FillFormat fillFormat = resolveStyle();
        ChartHost tempHost = resolveBorder();
        // Combines the fill color, the resolved fill format, the alpha and the border host into
        // one fill call.
        ChartRenderer.fillPath(getEntityAColor().copy(), props.chart, path, fillFormat, alpha, tempHost);
    }
    
    public final void setEnabled(boolean value)
    {
        // Only a real change is stored and forwarded, and the series is called only when its own
        // flag differs.
        if (this.enabled != value)
        {
            this.enabled = value;
            if (props != null && props.enabled != value)
            {
                props.setEnabled(value);
            }
        }
    }
    
    public TextPortionState(ElementFormat parent, SeriesBuilder props)
    {
        this.props = props;
        // With a null parent only props is set. owner and the helpers stay null, and the resolve
        // methods then return null while getNumericOrDefault returns 0.0.
        if (parent == null)
        {
            return;
        }
        owner = parent;
        
        // Each line drawer exists only when the series has the matching setting enabled. The start
        // drawer is built with false and the end drawer with true.
        if (props.series.getPrimaryValueSetting() != null && props.series.getPrimaryValueSetting().enabled)
        {
            startEffect = new LineDrawer(false, this);
        }
        if (props.series.getLineAttributes() != null && props.series.getLineAttributes().enabled)
        {
            endEffect = new LineDrawer(true, this);
        }
        parts = new ShapeRenderer2(props.chart, parent.getModelHolder(), props);
        // A label formatter is created when the label is visible, or has non-empty text, or the
        // series type passes isNumericCode.
        if (((ShapeTextFrame) parent.getRenderData()).isVisible() || ((ShapeTextFrame) parent.getRenderData()).textFrame != null && !StringUtils.isNullOrEmpty(((ShapeTextFrame) parent.getRenderData()).textFrame.getText()) || CssValues.isNumericCode(props.series.type))
        {
            textBox = new DataLabelFormatter((ShapeTextFrame) parent.getRenderData(), props.chart);
        }
    }
    
    /**
     * Reads the value behind getPictureRef. A non-NaN literal wins. The legacy path returns the
     * raw size Double, or NaN if absent. Otherwise the source kind decides: size 1 parses the
     * string with the invariant culture, size 2 gives the double, and size 0 reads the worksheet
     * cell.
     */
    public final double getNumericFromA()
    {
        if (!Double.isNaN(cachedEnd))
        {
            return cachedEnd;
        }
        if (((BaseChartValue) owner.getPictureRef()).getSize() == 2 && !Double.isNaN(owner.getPictureRef().getDoubleLiteral()))
        {
            return owner.getPictureRef().getDoubleLiteral();
        }
        if (isLegacy())
        {
            if (owner.getSizeData().value == null)
            {
                return Double.NaN;
            }
            return ((Double) owner.getSizeData().value).doubleValue();
        }
        ChartDataSource dataSourceRef = owner.getPictureRef();
        switch (dataSourceRef.getSize())
        {
            case 1:
                return ValueConverter.parseDouble(dataSourceRef.stringLiteral, CultureInfo.invariantCulture);
            case 2:
                return Double.isNaN(dataSourceRef.doubleLiteral) ? Double.NaN : dataSourceRef.doubleLiteral;
            case 0:
                // No reference, no value or a cell code of 3 all count as missing and give NaN.
                if (dataSourceRef.worksheetRef == null || dataSourceRef.worksheetRef.getValue() == null || dataSourceRef.worksheetRef.cellData.getCode() == 3)
                {
                    return Double.NaN;
                }
                return ValueConverter.toDouble(dataSourceRef.worksheetRef.getValue(), CultureInfo.invariantCulture);
            default:
                // Any size other than 0, 1 or 2 throws.
                throw new com.aspose.slides.exceptions.Exception();
        }
    }
    
    public final double getNumericOrDefault()
    {
        if (!Double.isNaN(cachedStart))
        {
            return cachedStart;
        }
        if (owner == null)
        {
            return 0.0;
        }
        // Blank points count as 0.0 instead of NaN.
        if (isBlank())
        {
            return 0.0;
        }
        // The value read follows isBlank's split: the alternate value for types passing
        // isCode22Or23Or52Alt, the primary value otherwise.
        if (CssValues.isCode22Or23Or52Alt(props.series.type))
        {
            // The literal check comes before the legacy split, so a non-NaN literal wins on both
            // paths.
            if (((BaseChartValue) owner.getReflectionFormat()).getSize() == 2 && !Double.isNaN(((ChartDataValue)owner.getReflectionFormat()).getDoubleLiteral()))
            {
                return ((ChartDataValue)owner.getReflectionFormat()).getDoubleLiteral();
            }
            if (isLegacy())
            {
                return (Double) owner.getOffsetData().value;
            }
            return ChartDataValue.getDoubleValue(owner.getReflectionFormat());
        }
        if (((BaseChartValue) owner.getValue()).getSize() == 2 && !Double.isNaN(((ChartDataValue)owner.getValue()).getDoubleLiteral()))
        {
            return ((ChartDataValue)owner.getValue()).getDoubleLiteral();
        }
        if (isLegacy())
        {
            return (Double) owner.getColorData().value;
        }
        return ChartDataValue.getDoubleValue(owner.getValue());
    }
    
    public final void applyPosition(RectangleF rect)
    {
        Color2 basePos = getEntityAColor().copy();
        FillFormat len = resolveStyle();
        // A negative point that needs rescaling is filled with the plain base color and a null
        // fill format, instead of its own fill color and format.
        if (needsRescale())
        {
            getBaseFormat().copyTo(basePos);
            len = null;
        }
        ChartRenderer.fillRectangle(basePos.copy(), props.chart, rect.copy(), len, resolveBorder());
    }
    
    /**
     * Fallback order: the point's own fill when its kind is not -1. Next, the owner's resolved
     * parent fill, when the series fill is also -1 and a parent exists. Otherwise, the series
     * fill.
     */
    public final FillFormat resolveStyle()
    {
        if (owner == null)
        {
            return null;
        }
        if (((FillFormat) owner.getFormat().getParagraphState()).getFillKind() == -1)
        {
            ChartElements pivotStyle = owner.resolveFormat();
            if (((FillFormat) props.series.format.getParagraphState()).getFillKind() == -1 && pivotStyle != null)
            {
                return (FillFormat) pivotStyle.getParagraphState();
            }
            return (FillFormat) props.series.format.getParagraphState();
        }
        return (FillFormat) owner.getFormat().getParagraphState();
    }
    
    /**
     * Reads the glow-format value (angle data on the legacy path). It gives 0.0 for blank points
     * and for a missing legacy value, so it never returns NaN from those cases.
     */
    public final double getFallbackValue()
    {
        if (isBlank())
        {
            return 0.0;
        }
        if (((BaseChartValue) owner.getGlowFormat()).getSize() == 2 && !Double.isNaN(((ChartDataValue)owner.getGlowFormat()).getDoubleLiteral()))
        {
            return ((ChartDataValue)owner.getGlowFormat()).getDoubleLiteral();
        }
        if (isLegacy())
        {
            if (owner.getAngleData().value == null)
            {
                return 0.0;
            }
            return ((Double) owner.getAngleData().value).doubleValue();
        }
        return ChartDataValue.getDoubleValue(owner.getGlowFormat());
    }
    
    /**
     * True only when every test passes. The type must be column-family or pass isCode32To46. The
     * value must be negative; NaN fails the < 0.0 test. The series must invert negatives. The
     * point's fill kind must not be 0, 2, 3 or 4. The style number (renderQuality + 1) must be at
     * most 16. For example, a value of -5 with fill kind -1 and renderQuality 1 gives true, while
     * renderQuality 16 gives style 17 and false.
     */
    public final boolean needsRescale()
    {
        int ptype = props.series.type;
        if (!CssValues.isColumnFamily(ptype) && !CssValues.isCode32To46(ptype))
        {
            return false;
        }
        if (!(getNumericOrDefault() < 0.0))
        {
            return false;
        }
        ElementFormat element = owner;
        // The point follows its series' invert-if-negative setting.
        if (!props.series.invertNegative)
        {
            return false;
        }
        byte type = ((FillFormat) element.getFormat().getParagraphState()).getFillKind();
        if (type == 2 || type == 3 || type == 4 || type == 0)
        {
            return false;
        }
        return props.chart.chart.renderQuality + 1 > 16 ? false : true;
    }
    
    /**
     * On the legacy path, non-empty stored point text comes first. Otherwise alternate-value types
     * use the series title and the rest use the series name.
     */
    public final String getCaption()
    {
        if (CssValues.isCode22Or23Or52Alt(props.series.type))
        {
            if (isLegacy() && !StringUtils.isNullOrEmpty(owner.getOffsetData().getText()))
            {
                return owner.getOffsetData().getText();
            }
            return props.series.title;
        }
        if (isLegacy() && !StringUtils.isNullOrEmpty(owner.getColorData().getText()))
        {
            return owner.getColorData().getText();
        }
        return props.series.name;
    }
    
    /**
     * Uses the same fallback order as resolveFormat and decides it with the same line-fill level
     * test, but returns the run state of the chosen format.
     */
    public final ChartHost resolveBorder()
    {
        if (owner == null)
        {
            return null;
        }
        if (((LineFormat2) owner.getFormat().getFrameState()).getFill().getLevel() == -1)
        {
            ChartElements parentFormat = owner.resolveFormat();
            if (((LineFormat2) props.series.format.getFrameState()).getFill().getLevel() == -1 && parentFormat != null)
            {
                return parentFormat.getRunState();
            }
            return props.series.format.getRunState();
        }
        return owner.getFormat().getRunState();
    }
    
    public final boolean isLegacy()
    {
        // The series collection must be an ExternalDataSource, since the result of castOrNull is
        // read directly.
        return !ObjectConverter.castOrNull(props.chart.chart.seriesCollection, ExternalDataSource.class).loaded;
    }
    
    /**
     * Fallback order: the point's own line format when its fill level is not -1. Next, the owner's
     * resolved parent format, when the series level is also -1 and a parent exists. Otherwise, the
     * series line format.
     */
    public final LineFormat2 resolveFormat()
    {
        if (owner == null)
        {
            return null;
        }
        if (((LineFormat2) owner.getFormat().getFrameState()).getFill().getLevel() == -1)
        {
            ChartElements parentFormat = owner.resolveFormat();
            if (((LineFormat2) props.series.format.getFrameState()).getFill().getLevel() == -1 && parentFormat != null)
            {
                return (LineFormat2) parentFormat.getFrameState();
            }
            return (LineFormat2) props.series.format.getFrameState();
        }
        return (LineFormat2) owner.getFormat().getFrameState();
    }
    
    /**
     * A set cachedFill overrides everything, and a computed color is not stored back into it.
     */
    public final Color2 getEntityAColor()
    {
        if (Color2.notEquals(cachedFill, Color2.prototype))
        {
            return cachedFill;
        }
        Chart chart = props.series.getChart();
        int styleNumber = chart.renderQuality + 1;
        // Per-point colors apply only when the series data asks for varied colors, and the type
        // passes isCode26To31 or isCode66Or67 or the chart has a single item. The point's index
        // then picks from a palette sized to the series' point count; for example, the third of
        // five points takes entry 2.
        if (props.series.chartData.colorVaried && (CssValues.isCode26To31(props.series.type) || CssValues.isCode66Or67(props.series.type) || props.chart.allItems.count == 1))
        {
            int index = props.dataPoints.indexOf(this);
            return OleShapeUtil.getPointColors(chart, styleNumber, props.dataPoints.count)[index];
        }
        return props.series.getSeriesColor();
    }
    
    /**
     * Outline color, tried in this order: a set cachedOutline; the fill color for text-code types;
     * a darkened first series style for style numbers 9 to 16; a shade or tint for 33 to 40. Any
     * other style number returns the unset prototype color.
     */
    public final Color2 getEntityBColor()
    {
        if (Color2.notEquals(cachedOutline, Color2.prototype))
        {
            return cachedOutline;
        }
        Chart chart = props.series.getChart();
        int renderNumber = chart.renderQuality + 1;
        if (CssValues.isTextCode(props.series.type))
        {
            return getEntityAColor();
        }
        if (renderNumber >= 9 && renderNumber <= 16)
        {
            Color2 seriesStyle = chart.getSeriesStyle((byte) 1).copy().copy();
            NamedOrder rc = new NamedOrder("r", 0xFF & seriesStyle.getRed());
            NamedOrder gc = new NamedOrder("g", 0xFF & seriesStyle.getGreen());
            NamedOrder bc = new NamedOrder("b", 0xFF & seriesStyle.getBlue());
            // Darkens the channels, taking most from the strongest ones.
            if (rc.order != 0 && gc.order != 0 && bc.order != 0)
            {
                ResizableArray colorChannels = new ResizableArray<NamedOrder>();
                colorChannels.appendItem(rc);
                colorChannels.appendItem(gc);
                colorChannels.appendItem(bc);
                colorChannels.sort2();
                // After sorting, elements 0, 1 and 2 are taken as max, mid and min.
                NamedOrder channelMax = (NamedOrder) colorChannels.getAt(0);
                NamedOrder channelMid = (NamedOrder) colorChannels.getAt(1);
                NamedOrder channelMin = (NamedOrder) colorChannels.getAt(2);
                int maxValue = channelMax.order;
                final ResizableArray.ListEnumerator iterator = colorChannels.getEnumerator();
                try
                {
                    while (iterator.hasNext())
                    {
                        NamedOrder namedOrder = (NamedOrder) iterator.next();
                        // flags holds each channel's gap below the max channel, so the max
                        // channel's own flag is 0.
                        namedOrder.flags = maxValue - namedOrder.order;
                    }
                }
                finally
                {
                    Callback.class.isInstance(iterator);
                }
                int totalValue = channelMax.order + channelMid.order + channelMin.order;
                int totalDelta = channelMax.flags + channelMid.flags + channelMin.flags;
                // The excess is the channel total divided by 42, rounded up. For example, channels
                // 200, 100 and 50 give a total of 350 and an excess of ceiling(8.33) = 9.
                int excessValue = NumericHelper.ceiling(totalValue / 42.0f);
                // Totals of 30 or less leave the color unchanged.
                if (totalValue > 30)
                {
                    // Continuing the example, the min gap of 150 is non-zero, so max becomes 199
                    // and the excess drops to 8. The mid gap of 100 out of a total gap of 250
                    // takes round(3.2) = 3, giving 97. The remaining 5 comes off min, giving 45.
                    if (channelMin.flags != 0)
                    {
                        --channelMax.order;
                        --excessValue;
                        // A mid gap of 0 means mid equals max, so mid loses exactly one and min
                        // absorbs what remains.
                        if (channelMid.flags == 0)
                        {
                            --channelMid.order;
                            --excessValue;
                            if (excessValue > 0)
                            {
                                channelMin.order -= excessValue;
                            }
                            else
                            {
                                --channelMin.order;
                            }
                        }
                        else
                        {
                            int subValueB = NumericHelper.round(excessValue * (channelMid.flags / (float) totalDelta));
                            channelMid.order -= subValueB;
                            excessValue -= subValueB;
                            if (excessValue > 0)
                            {
                                channelMin.order -= excessValue;
                            }
                            else
                            {
                                --channelMin.order;
                            }
                        }
                    }
                    else
                    {
                        // A min gap of 0 means all three channels are equal, and each loses a
                        // third of the excess using integer division. For example, 100, 100, 100
                        // gives an excess of 8, so each loses 2 and becomes 98.
                        excessValue = NumericHelper.round(excessValue / 3);
                        channelMax.order -= excessValue;
                        channelMid.order -= excessValue;
                        channelMin.order -= excessValue;
                    }
                }
            }
            // The adjusted channels are returned as a fully opaque color.
            return Color2.fromArgb(255, Color2.fromRgb(rc.order, gc.order, bc.order).copy());
        }
        Color2 offsetB = null;
        if (renderNumber == 33)
        {
            // Style 33 shades the first series style to 0.925. Style 34 tints the point's fill
            // color by half. Styles 35 to 40 tint series styles 5 to 10 by half.
            offsetB = OleShapeUtil.shade(chart.getSeriesStyle((byte) 1).copy().copy(), 0.925);
        } else if (renderNumber == 34)
        {
            offsetB = OleShapeUtil.tint(getEntityAColor().copy(), 0.5);
        } else if (renderNumber >= 35 && renderNumber <= 40)
        {
            offsetB = chart.getSeriesStyle((byte) (renderNumber - 30)).copy();
            // The tint result is copied back into offsetB, which is then returned.
            OleShapeUtil.tint(offsetB.copy(), 0.5).copyTo(offsetB);
        } else
        {
            return Color2.prototype;
        }
        return Color2.fromArgb(255, offsetB.copy());
    }
    
    public final Color2 getBaseFormat()
    {
        // The series color is used only when the series fill kind is 1 and its data-point style
        // type is not -1; otherwise the shared default is returned.
        if (((FillFormat) props.series.format.getParagraphState()).getFillKind() == 1 && props.series.dataPointIndex.getStyleType() != -1)
        {
            return ((ColorFormat3) props.series.dataPointIndex).getColorValue();
        }
        return defaultFormat;
    }
    
    /**
     * On the legacy path, stored text is returned directly: alternate-value text first (for
     * alternate-value types), then primary-value text. On the current path, a cell-backed (size 0)
     * alternate or primary value supplies a StyledCell. Everything else falls through to
     * getCaption.
     */
    public final String getDisplayText()
    {
        StyledCell labelCell;
        if (isLegacy())
        {
            if (((BaseChartValue) owner.getReflectionFormat()).getSize() == 0 && CssValues.isCode22Or23Or52Alt(props.series.type) && !StringUtils.isNullOrEmpty(owner.getOffsetData().getText()))
            {
                return owner.getOffsetData().getText();
            }
            if (((BaseChartValue) owner.getValue()).getSize() == 0 && !StringUtils.isNullOrEmpty(owner.getColorData().getText()))
            {
                return owner.getColorData().getText();
            }
            labelCell = null;
        } else if (((BaseChartValue) owner.getReflectionFormat()).getSize() == 0 && CssValues.isCode22Or23Or52Alt(props.series.type))
        {
            labelCell = ObjectConverter.castOrNull(((ChartDataValue)owner.getReflectionFormat()).getHandler(), StyledCell.class);
        } else if (((BaseChartValue) owner.getValue()).getSize() == 0)
        {
            labelCell = ObjectConverter.castOrNull(((ChartDataValue)owner.getValue()).getHandler(), StyledCell.class);
        } else
        {
            labelCell = null;
        }
        // A cell with a value gives its text in the cell's own number format (built-in ids 14-19
        // and 22 following the current culture, as getFormatCode(true) resolves them).
        if (labelCell != null && labelCell.getValue() != null)
        {
            return FormatCodeFormatter.formatValue(labelCell.getValue(), labelCell.getFormatCode(true), false);
        }
        return getCaption();
    }
    
    
}

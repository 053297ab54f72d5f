package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;
import java.util.ArrayList;

/**
 * Lays out and measures axis tick labels from axis.extraLabels. Measuring fills maxLabelWidth and
 * maxLabelHeight, and drawing reads them.
 */
public final class AxisRenderer
{
    /**
     * Draws value labels along a horizontal axis from low to high, or mirrored when the axis is
     * reversed. It also places the label model's box beside the label row and finishes the draw
     * context at the end.
     */
    public static void drawAxisLabels2(AbstractGraphicsContext graphics, AxisModel axis, boolean invert, float baseY, IntRectangle rect, ElementNode node) throws Exception
    {
        if (MathUtil2.isEmpty(rect)) return;
        int idx = node.seriesIndex;
        Widget renderer = axis.axisStyle;
        LabelStyle scale = axis.scaleState;
        SeriesPoint point = node.points.getItem(0);
        String unit = point != null ? point.label : "";
        boolean showValue = scale.visible && point != null;
        DrawContext drawContext = axis.layout;
        // Stays 0 when labelPosition is 0. No label is drawn then, because every draw is guarded
        // by labelPosition != 0.
        float stackBaseY = 0.0F;
        float startX;
        // Space between the rectangle or baseline and the label row, at twice the axis gap.
        float tickStep = (axis.gap * 2);
        startX = axis.maxLabelWidth / 2.0F;

        // label position: 1 below the rectangle, 2 above it, 3 next to baseY, 0 hidden
        if (axis.labelPosition == 1)
        {
            stackBaseY = rect.getBottom() + tickStep;
            drawContext.labelModel.originalRect.y = (int) (stackBaseY + axis.maxLabelHeight);
        }
        else if (axis.labelPosition == 2)
        {
            stackBaseY = rect.y - axis.maxLabelHeight;
            drawContext.labelModel.originalRect.y = (int) stackBaseY - drawContext.labelModel.getClampedHeight();
        }
        else if (axis.labelPosition == 3)
        {
            if (!invert)
            {
                stackBaseY = baseY + tickStep;
                drawContext.labelModel.originalRect.y = (int) (stackBaseY + axis.maxLabelHeight);
            }
            else
            {
                stackBaseY = baseY - axis.maxLabelHeight;
                drawContext.labelModel.originalRect.y = (int) stackBaseY - drawContext.labelModel.getClampedHeight();
            }
        }
        // Right-aligns the label model's box with the right edge of rect.
        drawContext.labelModel.originalRect.x = rect.getRight() - drawContext.labelModel.originalRect.width;
    
        ArrayList values = axis.extraLabels;
        double maxVal = axis.maxRaw;
        if (axis.logScale)
        {
            maxVal = axis.applyLogScale(maxVal);
        }
        double minVal = axis.minRaw;
        if (axis.logScale)
        {
            minVal = axis.applyLogScale(minVal);
        }
        double interval = axis.interval;
        if (axis.logScale)
        {
            interval = axis.applyLogScale(interval);
        }
        int decPlaces = MathUtil2.decimalPlaces(interval);
        double val;
        if (!axis.reversed)
        {
            for (int i = 0; i < values.size(); i++)
            {
                var valObj = values.get(i);
                Double raw = ByteUtil.toDouble(valObj);
                val = raw;
                // only values spaced one rounded interval from their neighbour get a label
                boolean draw = true;
                // Indices 0 and 1 are both checked against the following value, and only from
                // index 2 on is the previous value used. A value with no neighbour at all is
                // always drawn.
                if (i - 1 > 0)
                {
                    Double lowVal = (Double) values.get(i - 1);
                    int signifPlaces = MathUtil2.commonPrecision(val, lowVal);
                    double rounding = MathUtil2.roundTo(interval, signifPlaces);
                    // This is an exact double comparison: the gap must equal the interval rounded
                    // to the precision both values share, or the label is dropped.
                    if (Math.abs(MathUtil2.difference(val, lowVal)) != rounding)
                        draw = false;
                } 
                else
                {
                    Double highVal = null;
                    if (i + 1 < values.size())
                    {
                        highVal = (Double) values.get(i + 1);
                        int signifPlaces = MathUtil2.commonPrecision(val, highVal);
                        double rounding = MathUtil2.roundTo(interval, signifPlaces);
                        if (Math.abs(MathUtil2.difference(val, highVal)) != rounding)
                            draw = false;
                    }
                }
                if (draw)
                {
                    // Linear map from axis space to pixels. Example: rect.x 10, width 200, min 0,
                    // max 100 and value 25 give 10 + 0.25 * 200 = 60.
                    double valPos = rect.x + ((val - minVal) / (maxVal - minVal)) * rect.width;
                    float pos;
                    pos = (float) valPos;
                    if (axis.labelPosition != 0)
                    {
                        // Rounding happens in axis space, before logPow, so on a log axis it
                        // rounds the exponent and not the shown value.
                        if (decPlaces < 15)
                            val = MathUtil2.roundTo(val, decPlaces);
                        if (axis.logScale)
                        {
                            val = axis.logPow(val);
                        }
                        if (axis.percentFormat)
                        {
                            // unit is not reset per value, so it stays "0%" for every later label
                            // in this call.
                            unit = "0%";
                        }
                        else
                        {
                            // Percent and log axes keep the value unscaled. Only linear axes
                            // multiply by 10 to the layout's scale exponent: exponent 3 turns 2.5
                            // into 2500.
                            if (!axis.logScale)
                                val = val * (Math.pow(10, axis.layout.getScaleExponent()));
                        }
                        Color source = scale.getColor();
                        String labelText2;
                        Color labelColor;
                        if (showValue)
                        {
                            labelText2 = LabelFormatter2.formatValue(renderer.style, val, unit, renderer.enabled);
                            labelColor = LabelFormatter2.resolveColor(val, unit, source);
                        }
                        else
                        {
                            labelText2 = formatLabel(axis, val);
                            labelColor = LabelFormatter2.resolveColor(val, scale.text, source);
                        }
                    
                        // The box is as wide as the widest label and centred on pos. Its height is
                        // the tallest label minus tickStep.
                        Bounds bounds = new Bounds(pos - startX, stackBaseY, axis.maxLabelWidth, axis.maxLabelHeight - tickStep);
                        adjustLabelBounds(axis, labelText2, bounds);
                        IntRectangle bounds2 = IntRectangle.roundFrom(bounds);
                        placeLabels(graphics, bounds2, labelText2, scale.getRotation(), scale.getFont(), labelColor, 1, 1);
                    }
                }
            }
        }
        else
        {
            for (int i = values.size() - 1; i >= 0; i--)
            {
                var valObj = values.get(i);
                Double vald = ByteUtil.toDouble(valObj);
                val = vald;
                boolean draw = true;
                if (i - 1 > 0)
                {
                    Double lowVal = (Double) values.get(i - 1);
                    int signifPlaces = MathUtil2.commonPrecision(val, lowVal);
                    double rounding = MathUtil2.roundTo(interval, signifPlaces);
                    if (Math.abs(MathUtil2.difference(val, lowVal)) != rounding)
                        draw = false;
                } 
                else if (i + 1 < values.size())
                {
                    Double highVal = (Double) values.get(i + 1);
                    int signifPlaces = MathUtil2.commonPrecision(val, highVal);
                    double rounding = MathUtil2.roundTo(interval, signifPlaces);
                    if (Math.abs(MathUtil2.difference(val, highVal)) != rounding)
                        draw = false;
                }
                if (draw)
                {
                    // Mirrored map. With the same numbers, value 25 gives 10 + 0.75 * 200 = 160.
                    double valPos = rect.x + ((maxVal - val) / (maxVal - minVal)) * rect.width;
                    float pos = (float) valPos;
                    if (axis.labelPosition != 0)
                    {
                        if (decPlaces < 15)
                            val = MathUtil2.roundTo(val, decPlaces);
                        if (axis.logScale)
                        {
                            val = axis.logPow(val);
                        }
                        if (axis.percentFormat)
                        {
                            unit = "0%";
                        } 
                        else
                        {
                            if (!axis.logScale)
                                val = val * (Math.pow(10, axis.layout.getScaleExponent()));
                        }
                        Color source = scale.getColor();
                        String labelText2;
                        Color labelColor;
                        if (showValue)
                        {
                            labelText2 = LabelFormatter2.formatValue(renderer.style, val, unit, renderer.enabled);
                            labelColor = LabelFormatter2.resolveColor(val, unit, source);
                        }
                        else
                        {
                            labelText2 = formatLabel(axis, val);
                            labelColor = LabelFormatter2.resolveColor(val, scale.text, source);
                        }
                    
                        Bounds bounds = new Bounds(pos - startX, stackBaseY, axis.maxLabelWidth, axis.maxLabelHeight - tickStep);
                        adjustLabelBounds(axis, labelText2, bounds);
                        IntRectangle bounds2 = IntRectangle.roundFrom(bounds);
                        placeLabels(graphics, bounds2, labelText2, scale.getRotation(), scale.getFont(), labelColor, 1, 1);
                    }
                }
            }
        }
        drawContext.finish();
    }

    /**
     * Draws axis labels with rotation support: 0 and ±90 go into clip boxes, and any other angle
     * is drawn at the tick point. Labels sit margin away from rect or from y, shifted further when
     * a parent axis has a title.
     */
    public static void drawRotatedAxisLabels(AbstractGraphicsContext graphics, AxisModel axis, boolean invert, float y, IntRectangle rect, ElementNode node) throws Exception
    {
        if (MathUtil2.isEmpty(rect)) return;
        if (axis.parentAxis != null)
        {
            if (axis.labelPosition == 1) 
                y = y + (float) (axis.parentAxis.titleText.height + axis.gap);
            else if (axis.labelPosition == 2) 
                y = y - (float) (axis.parentAxis.titleText.height + axis.gap);
        }

        float margin, startX;
        Widget renderer = axis.axisStyle;
        DrawContext drawContext = axis.layout;
        float labelY = 0.0F;
                
        margin = (float) (axis.scaleState.getMargin());
        // Positions 1 and 2 receive the parent title offset through margin only. Position 3
        // receives it through both y and margin.
        if (axis.parentAxis != null) 
            margin += (float) (axis.parentAxis.titleText.height + axis.gap);

        // label position: 1 below the rectangle, 2 above it, 3 next to y, 0 hidden
        if (axis.labelPosition == 1)
        {
            labelY = rect.getBottom() + margin;
            drawContext.labelModel.originalRect.y = (int) (labelY + axis.maxLabelHeight);
        }
        else if (axis.labelPosition == 2)
        {
            labelY = rect.y - margin - axis.maxLabelHeight;
            drawContext.labelModel.originalRect.y = (int) labelY - drawContext.labelModel.originalRect.height;
        }
        else if (axis.labelPosition == 3)
        {
            if (!invert)
            {
                labelY = y + margin;
                drawContext.labelModel.originalRect.y = (int) (labelY + axis.maxLabelHeight);
            }
            else
            {
                labelY = y - margin - axis.maxLabelHeight;
                drawContext.labelModel.originalRect.y = (int) labelY - drawContext.labelModel.originalRect.height;
            }
        }
        drawContext.labelModel.originalRect.x = rect.getRight() - drawContext.labelModel.originalRect.width;
        
        LabelStyle label = axis.scaleState;
        SeriesPoint p = node.points.getItem(0);
        String unit = "";
        if (p != null) 
            unit = p.text;
        boolean showValue = label.visible && p != null;

        ArrayList values = axis.extraLabels;
        double val;
        double maxVal = axis.maxRaw;
        if (axis.logScale) 
        {
            maxVal = axis.applyLogScale(maxVal);
        }
        double minVal = axis.minRaw;
        if (axis.logScale) minVal = axis.applyLogScale(minVal);
        double interval = axis.interval;
        if (axis.logScale) interval = axis.applyLogScale(interval);
        if (!axis.reversed)
        {
            for (int i = 0; i < values.size(); i++)
            {
                double raw = ByteUtil.toDouble(values.get(i));
                // val holds the display value after logPow, while raw stays in axis space and
                // drives both the neighbour check and the position.
                if (axis.logScale) val = axis.logPow(raw);
                else val = raw;

                // skip values closer than almost one interval to their neighbour
                boolean draw = true;
                if (i - 1 > 0)
                {
                    // This allows 2% tolerance. With interval 10, a gap of 9.8 or more gets a
                    // label and a gap of 9.7 does not.
                    if (CellsCalculations.absListCombined(values, i - 1, raw) < (0.98) * (interval)) draw = false;
                } 
                else if (i + 1 < values.size())
                {
                    if (CellsCalculations.absListCombined(values, i + 1, raw) < (0.98) * (interval)) draw = false;
                }
                if (draw)
                {
                    double valPos = rect.x + ((raw - minVal) / (maxVal - minVal)) * rect.width;
                    float pos = (float) valPos;
                    if (axis.labelPosition != 0)
                    {
                        Color source = label.getColor();
                        if (!axis.logScale) val = val * (Math.pow(10, axis.layout.getScaleExponent()));

                        String labelText;
                        Color labelColor;
                        if (showValue)
                        {
                            labelText = LabelFormatter2.formatValue(renderer.style, val, unit, renderer.enabled);
                            labelColor = LabelFormatter2.resolveColor(val, unit, source);
                        }
                        else
                        {
                            labelText = formatLabel(axis, val);
                            labelColor = LabelFormatter2.resolveColor(val, label.text, source);
                        }
                        // Measured against a 10000 by 10000 box rather than the axis rectangle.
                        Vector2F labelSize = new Vector2F(10000, 10000);
                        IntDimension dim = TextLayoutUtil.measureWrappedTextBounds(graphics, labelText, 0, label.getFont(), labelSize, 1, 1, 0);
                        IntRectangle clipRect;
                        if (label.getRotation() == 0)
                        {
                            float widthTmp = axis.maxLabelWidth;
                            float heightTmp = axis.maxLabelHeight;
                            startX = pos - widthTmp / 2.0F;
                            clipRect = new IntRectangle(Math.round(startX), Math.round(labelY), Math.round(widthTmp), Math.round(heightTmp));
                            placeLabels(graphics, clipRect, labelText, label.getRotation(), label.getFont(), labelColor, 1, 1);
                        }
                        else if (label.getRotation() == 90)
                        {
                            // At a quarter turn the text's height runs along the axis, so the
                            // measured height is what centres it on pos.
                            startX = pos - dim.height / 2.0F;
                            float widthTmp = axis.maxLabelWidth;
                            float heightTmp = axis.maxLabelHeight;
                            int lrange;
                            // At -90 the mapping of anchors 0 and 3 is swapped. Every other anchor
                            // uses 1.
                            if (axis.anchor == 0)
                                lrange = 8;
                            else if (axis.anchor == 3)
                                lrange = 7;
                            else
                                lrange = 1;
                            clipRect = new IntRectangle(Math.round(startX), Math.round(labelY), Math.round(widthTmp), Math.round(heightTmp));
                            placeLabels(graphics, clipRect, labelText, label.getRotation(), label.getFont(), labelColor, lrange, 1);
                        }
                        else if (label.getRotation() == -90)
                        {
                            startX = pos - dim.height / 2.0F;
                            float widthTmp = axis.maxLabelWidth;
                            float heightTmp = axis.maxLabelHeight;
                            int lrange;
                            if (axis.anchor == 0)
                                lrange = 7;
                            else if (axis.anchor == 3)
                                lrange = 8;
                            else
                                lrange = 1;
                            clipRect = new IntRectangle(Math.round(startX), Math.round(labelY), Math.round(widthTmp), Math.round(heightTmp));
                            placeLabels(graphics, clipRect, labelText, label.getRotation(), label.getFont(), labelColor, lrange, 1);
                        }
                        else
                        {
                            // Any other angle is drawn at the tick point with the measured size
                            // and the axis anchor, without a clip box.
                            drawRotatedLabel(renderer.canvas, labelText, new FloatPoint(pos, labelY), new Vector2F(dim.width, dim.height), label.getRotation(), label.getFont(), labelColor, axis.anchor);
                        }
                    }
                }
            }
        }
        else
        {
            for (int i = values.size() - 1; i >= 0; i--)
            {
                double raw = ByteUtil.toDouble(values.get(i));
                if (axis.logScale) val = axis.logPow(raw);
                else val = raw;

                // only values exactly one interval from their neighbour get a label
                boolean draw = true;
                if (i - 1 > 0)
                {
                    if (CellsCalculations.absListCombined(values, i - 1, raw) != interval) draw = false;
                } 
                else if (i + 1 < values.size())
                {
                    if (CellsCalculations.absListCombined(values, i + 1, raw) != interval) draw = false;
                }
                if (draw)
                {
                    double valPos = rect.x + ((maxVal - raw) / (maxVal - minVal)) * rect.width;
                    float pos = (float) valPos;
                    if (axis.labelPosition != 0)
                    {
                        Color source;
                        Color labelColor;
                        String labelText;
                        source = label.getColor();
                        if (!axis.logScale) val = val * (Math.pow(10, axis.layout.getScaleExponent()));
                        if (showValue)
                        {
                            labelText = LabelFormatter2.formatValue(renderer.style, val, unit, renderer.enabled);
                            labelColor = LabelFormatter2.resolveColor(val, unit, source);
                        }
                        else
                        {
                            labelText = formatLabel(axis, val);
                            labelColor = LabelFormatter2.resolveColor(val, label.text, source);
                        }
                        Vector2F labelSize = new Vector2F(10000, 10000);
                        IntDimension dim = TextLayoutUtil.measureWrappedTextBounds(graphics, labelText, 0, label.getFont(), labelSize, 1, 1, 0);
                        
                        if (label.getRotation() == 0)
                        {
                            float heightTmp = axis.maxLabelHeight;
                            float widthTmp = axis.maxLabelWidth;
                            startX = pos - widthTmp / 2.0F;
                            IntRectangle clipRect = new IntRectangle(Math.round(startX), Math.round(labelY),
                                                        Math.round(widthTmp), Math.round(heightTmp));
                            placeLabels(graphics, clipRect, labelText, label.getRotation(), label.getFont(), labelColor, 1, 1);
                        }
                        else if (label.getRotation() == 90)
                        {
                            startX = pos - dim.height / 2.0F;
                            float heightTmp = axis.maxLabelHeight;
                            float widthTmp = axis.maxLabelWidth;
                            int lrange;
                            if (axis.anchor == 0)
                                lrange = 8;
                            else if (axis.anchor == 3)
                                lrange = 7;
                            else
                                lrange = 1;
                            IntRectangle clipRect = new IntRectangle(Math.round(startX), Math.round(labelY),
                                                        Math.round(widthTmp), Math.round(heightTmp));
                            placeLabels(graphics, clipRect, labelText, label.getRotation(), label.getFont(), labelColor, lrange, 1);
                        }
                        else if (label.getRotation() == -90)
                        {
                            startX = pos - dim.height / 2.0F;
                            float heightTmp = axis.maxLabelHeight;
                            float widthTmp = axis.maxLabelWidth;
                            int lrange;
                            if (axis.anchor == 0)
                                lrange = 7;
                            else if (axis.anchor == 3)
                                lrange = 8;
                            else
                                lrange = 1;
                            IntRectangle clipRect = new IntRectangle(Math.round(startX), Math.round(labelY),
                                                        Math.round(widthTmp), Math.round(heightTmp));
                            placeLabels(graphics, clipRect, labelText, label.getRotation(), label.getFont(), labelColor, lrange, 1);
                        }
                        else
                            drawRotatedLabel(renderer.canvas, labelText, new FloatPoint(pos, labelY), new Vector2F(dim.width, dim.height), label.getRotation(), label.getFont(), labelColor, axis.anchor);
                    }
                }
            }
        }
        drawContext.finish();
    }

    /**
     * Returns how often a category label is shown. The step comes from the shortest run of empty
     * items around the labelled ones and is never below 1.
     */
    public static int computeLabelStep(AxisModel axis, int fallback)
    {
        Widget renderer = axis.axisStyle;
        ArrayList items;
        boolean itemsEnabled;
        // Type 0 reads the selected items and the dirty flag. Every other type reads the pending
        // items and the locked flag.
        if (axis.type == 0)
        {
            items = renderer.itemList.selectedItems;
            itemsEnabled = renderer.itemList.dirty;
        }
        else
        {
            items = renderer.itemList.pendingItems;
            itemsEnabled = renderer.itemList.locked; 
        }
        // When the flag is off the step is always 1. A list of exactly one item returns the
        // caller's fallback.
        if (!itemsEnabled) 
            return 1;
        
        if (items.size() == 1)
            return fallback;
            
        // Integer.MAX_VALUE means no pair of labelled items has been seen yet, and it becomes 1 at
        // the end.
        int labelRate = Integer.MAX_VALUE;
        // Used as the leading gap when the very first item is labelled, so that gap never lowers
        // the step.
        float minGap = 100;
        float start = 0;
        float end = 0;
        // true until the first non-empty item has been seen
        boolean position = true;
        
        for (int i = 0; i < items.size(); i++)
        {
            // Items must be Cell8. A null or "" value counts as a gap, not as a label.
            Cell8 valN = (Cell8) items.get(i);
            Object valTxt = valN.value;
            
            if (valTxt != null && !valTxt.equals(""))
            {
                if (!position)
                {
                    if (i == items.size()) end = minGap;
                    float newVal = end / 2;
                    if (!(start < newVal)) start = newVal;
                    // start becomes the smaller of the leading gap and half of the current gap,
                    // and the step is 1 + 2 * start. Example: items A, "", "", B give start 100 at
                    // A and end 2 at B, so start becomes 1 and the step is 3.
                    int labelRateTmp = MathUtil2.toInt(1 + start + start);
                    // A step of 1 cannot get any smaller, so the scan stops.
                    if (labelRateTmp <= 1)
                    {
                        labelRate = 1;
                        break;
                    }
                    if (labelRateTmp < labelRate) labelRate = labelRateTmp;
                    // The next gap count begins at the halved value rather than at zero.
                    end = start;
                }
                else
                {
                    // first labelled item: empty items counted before it form the leading gap
                    if (i == 0) start = minGap;
                    position = false;
                    if (!(start > 0))
                    {
                        labelRate = 1;
                        break;
                    }
                }
            }
            else if (position) 
            {
                ++start;
            }
            else 
            {
                ++end;
            }
        }
        
        if (labelRate == Integer.MAX_VALUE) 
            labelRate = 1;

        return labelRate;
    }
    
    
    /**
     * Finds the largest size of any formatted label within a slot derived from the axis length. It
     * may raise axis.labelStep so that a column label fits.
     */
    public static IntDimension measureLabels(AbstractGraphicsContext graphics, AxisModel axis, IntRectangle rect)
    {
        ArrayList values = axis.extraLabels;
        // Nothing is measured for axis type 3, for an empty label list or for a negative label
        // mode.
        if (axis.axisType == 3 || values.size() == 0 || axis.axisStyle.labelMode < 0)
        {
            return new IntDimension(0, 0);
        }
        Widget renderer = axis.axisStyle;
        LabelStyle scale = axis.scaleState;
        
        IntDimension dim = TextLayoutUtil.measureWrappedTextRotated(renderer.canvas, "a", scale.getRotation(), scale.getFont(), rect.getSize(), 1, 1, scale.getTextFlags());
        // Example: "a" measuring 8 wide with size 100 gives an offset of 3.2.
        scale.offset = ((float) dim.width) * scale.size / 250;
        Vector2F size = new Vector2F(0, 0);
        
        int maxValues = values.size();

        FloatPoint[] rp = LabelLayout3.edgeEndpoints(renderer);
        // Endpoints at equal y mean the labels run in a single row.
        if (rp[0].y == rp[1].y)
        {
            // Labels laid out in one row
            size.x = Math.abs((rp[1].x - rp[0].x) / (maxValues));
            if (renderer.labelMode == 0)
            {
                if (size.x < 40)
                    size.x = 40;
            }
            size.y = rect.height * 0.5f;
        }
        else
        {
            // Labels laid out in one column
            float dheight = Math.abs(rp[1].y - rp[0].y) / values.size();
            size.x = rect.width * 0.5f;
            size.y = axis.labelStep * dheight;
            if (axis.autoSpacing)
            {
                // Raise the label step until a label fits
                while (size.y < dim.height && scale.getRotation() == 0 && axis.labelStep < values.size())
                {
                    int nextStep = axis.labelStep + 1;
                    if (nextStep > 0)
                        axis.labelStep = nextStep;
                    size.y = axis.labelStep * dheight;
                }
            }
        }
        // At ±90 the text runs across the slot, so width and height swap unless the orientation is
        // fixed.
        if (!scale.fixedOrientation && Math.abs(scale.getRotation()) == 90)
        {
            float h = size.x;
            size.x = size.y;
            size.y = h;
        }
        
        int width = 0, height = 0, i = 0;
        while (i < values.size())
        {
            String itemText = formatLabel(axis, axis.extraLabels.get(i));
            IntDimension dimLabel = TextLayoutUtil.measureWrappedTextBounds(graphics, itemText, scale.getRotation(), scale.getFont(), size,
                                                             1, 1, scale.getTextFlags());
            if (dimLabel.width > width)
                width = dimLabel.width;
            if (dimLabel.height > height)
                height = dimLabel.height;
            i++;
        }
        // The draw methods size and centre each label box from these two fields.
        axis.maxLabelWidth = width;
        axis.maxLabelHeight = height;
        
        var textSize = new IntDimension(width, height);
        return textSize;
    }

    /**
     * Finds the largest value label size plus padding and the axis gap, and stores the result as
     * the axis's label size.
     */
    public static IntDimension measureValueLabels(AbstractGraphicsContext graphics, AxisModel axis, ElementNode node, boolean invert) throws Exception
    {
        if (!axis.labelsEnabled || axis.axisType == 3 
                || axis.axisStyle.labelArea.isEmpty())
        {
            return new IntDimension(0, 0);
        }
        Widget renderer = axis.axisStyle;
        SeriesPoint point = node.points.getItem(0);
        LabelStyle scale = axis.scaleState;
        String label = "";
        if (point != null)
            label = point.label;
        
        boolean showValue = scale.visible && point != null;
        ArrayList values = axis.extraLabels;
        double val;
        
        double maxVal = axis.maxRaw;
        if (axis.logScale)
        {
            maxVal = axis.applyLogScale(maxVal);
        }
        double minVal = axis.minRaw;
        if (axis.logScale)
        {
            minVal = axis.applyLogScale(minVal);
        }
        double interval = axis.interval;
        if (axis.logScale)
        {
            interval = axis.applyLogScale(interval);
        }
        int scrollWidth = 0, width = 0, height = 0, maxValues;

        maxValues = axis.extraLabels.size();
        
        for (int i = 0; i < maxValues; i++)
        {
            double raw = ByteUtil.toDouble(values.get(i));
            if (axis.logScale) val = axis.logPow(raw);
            else val = raw;

            boolean draw = true;
            // As in drawing, indices 0 and 1 are compared with the following value, and later
            // indices with the previous one.
            if (i - 1 > 0)
            {
                if (CellsCalculations.absCombinedRatio(values, i - 1, raw, interval, interval) > 1E10) draw = false;
            } 
            else
            {
                if (i + 1 < values.size() && CellsCalculations.absCombinedRatio(values, i + 1, raw, interval, 1E-10) > 1E10) 
                    draw = false;
            }

            if (draw)
            {
                if (axis.percentFormat)
                {
                    label = "0%";
                }
                else
                {
                    if (!axis.logScale) val = val * (Math.pow(10, axis.layout.getScaleExponent()));
                }
                Color source = scale.getColor();
                String labelText;
                Color labelColor;
                if (showValue)
                {
                    labelText = LabelFormatter2.formatValue(renderer.style, val, label, renderer.enabled);
                    labelColor = LabelFormatter2.resolveColor(val, label, source);
                }
                else
                {
                    labelText = formatLabel(axis, val);
                    labelColor = LabelFormatter2.resolveColor(val, scale.text, source);
                }
                IntDimension dim = TextLayoutUtil.measureRotatedText(axis.axisStyle.canvas, labelText, scale.getRotation(), scale.getFont(), renderer.labelArea.originalRect.getSize(), 1, 1);
                width = dim.width;
                // Each measured width is padded by twice the label count.
                width += axis.computeLabelCount() * 2;
                dim.width = width;
                
                if (width > scrollWidth)
                    scrollWidth = width;
                if (dim.height > height)
                    height = dim.height;
            }
        }
        int valueGap;
        
        if (invert)
        {
            // The gap is rounded to the nearest pixel: gap 3.3 gives 7.1, stored as 7. It goes to
            // height when inverted and to width otherwise.
            valueGap = (int) (axis.gap * 2 + 0.5);
            height += valueGap;
        }
        else
        {
            valueGap = (int) (axis.gap * 2 + 0.5);
            scrollWidth += valueGap;
        }
        // This replaces whatever measureLabels stored in these fields.
        axis.maxLabelWidth = scrollWidth;
        axis.maxLabelHeight = height;
        return new IntDimension(scrollWidth, height);
    }
    
}

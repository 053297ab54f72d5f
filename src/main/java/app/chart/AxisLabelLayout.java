/*
 * Lays out and draws chart axis labels and tick marks. Measuring helpers (measureLabelBlock,
 * findWidestLabel, adjustLabelBounds) size label boxes. formatLabel turns one axis value into
 * text, as plain numbers or as date serials. The drawing helpers draw that text at an angle inside
 * a box. drawRadialLabels places labels around a circle, and drawAxisTicks2 draws a vertical value
 * axis with its labels, major ticks and minor ticks. All state is read from the AxisModel and its
 * ChartContext4 passed in; the class keeps none of its own apart from what setLayout stores on the
 * axis label.
 */
package app.chart;

import java.util.ArrayList;
import java.util.List;
import app.helpers.Calculations;
import app.chart.StringUtil;
import app.layout.model.Bounds;
import app.layout.model.Font;
import app.layout.model.FloatPoint;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.RenderFlags;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import text.regex.match.CompiledPattern;
import f.g.a.mc.draw.ByteUtil;

/**
 * Stateless holder of static helpers; the only object it writes to is an axis label, through
 * adjustLabelBounds.
 */
public final class AxisLabelLayout {

    /**
     * Finds the largest label box among items. Each item's formatted text is wrapped inside a
     * limit that starts at size and narrows to the item's leaf count times spacing. It narrows
     * only when that product is under the limit width and still wider than the text's longest
     * word. For example, with size.x 104 after the padding, 3 leaves, spacing 20 and a longest
     * word of 45, the limit width becomes 60. Width and height maxima are taken separately, so
     * they may come from different items; an empty list gives 0 by 0.
     */
    public static IntDimension measureLabelBlock(AbstractGraphicsContext gc, List items, int angle, AxisLabelStyle style, Vector2F size, double spacing) {
        ChartContext4 ctx = style.context.axisStyle;
        // Changes the caller's vector in place: each call widens size.x by 4 before any item is
        // measured.
        size.x += 4.0F;
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < items.size(); i++) {
            Category2 cell = (Category2) items.get(i);
            String text = LabelFormatter.format(ctx.textStyle, cell.value, cell.formula, ctx.enabled);
            int leaves = AxisRenderer.countLeaves(cell);
            Vector2F limit = new Vector2F(size.x, size.y);
            float scaled = (float) (leaves * spacing);
            float measured = TextMeasurer.measureMaxWordWidth(gc, text, style.getFont(), true);
            if (scaled < limit.x && scaled > measured) {
                limit.x = scaled;
            }
            IntDimension dim = TextMeasurer.measureWrappedTextBounds(gc, text, angle, style.getFont(), limit, 1, 1, style.getLabelMode());
            int w = dim.width;
            if (w > maxWidth) {
                maxWidth = w;
            }
            int h = dim.height;
            if (h > maxHeight) {
                maxHeight = h;
            }
        }
        return new IntDimension(maxWidth, maxHeight);
    }

    /**
     * The axis crossing this one (callers read its placement and flips): value axis portD
     * (orientation 0) and category axis portIn (1) cross, as portOut (2) and portE (3).
     */
    public static AxisModel pickLabelStyle(AxisModel axis) {
        // Any orientation other than 0 to 3 yields null, so callers must handle that case.
        int kind = axis.orientation;
        return kind == 0 ? axis.axisStyle.portIn : kind == 2 ? axis.axisStyle.portE : kind == 1 ? axis.axisStyle.portD : kind == 3 ? axis.axisStyle.portOut : null;
    }

    /**
     * Builds the label text for one value. The date path runs only when kind is 0 or 2 and
     * categoryKind is 2. Every other value goes through LabelFormatter, unless rawText is set and
     * the value is non-null; then its plain string form is returned with no format.
     */
    public static String formatLabel(AxisModel axis, Object value) {
        String format = axis.scaleState.format;
        ChartContext4 ctx = axis.axisStyle;
        int kind = axis.kind;
        String text;
        if (kind != 0 && kind != 2 || axis.categoryKind != 2) {
            if (axis.rawText && value != null) {
                return ByteUtil.toStringValue(value);
            }
            text = LabelFormatter.format(axis.axisStyle.textStyle, value, format, ctx.enabled);
        } else {
            // On the date path the value is read as an integer serial and turned into a DateValue
            // using the style's enabled flag.
            DateValue date = MathUtil.toDate(ByteUtil.toIntValue(value), axis.axisStyle.enabled);
            if (!"".equals(format)) {
                // fall back to a default date pattern when the given one cannot be applied
                try {
                    // The result is thrown away; this call only checks whether the pattern can
                    // format the date, and an exception switches to the fallback.
                    SpreadsheetFunctions.formatText(axis.axisStyle.textStyle, date, format, ctx.enabled);
                } catch (Exception e1) {
                    // Fallback pattern by dateStyle: 1 gives "M/d/yyyy", 2 gives "MMM-yy", and any
                    // other value gives "yyyy". The empty-format branch below picks by the same
                    // rule.
                    int dateStyle = axis.dateStyle;
                    if (dateStyle != 1) {
                        if (dateStyle == 2) {
                            format = "MMM-yy";
                        } else {
                            format = "yyyy";
                        }
                    } else {
                        format = "M/d/yyyy";
                    }
                }
            } else {
                int dateStyle = axis.dateStyle;
                if (dateStyle != 1) {
                    if (dateStyle == 2) {
                        format = "MMM-yy";
                    } else {
                        format = "yyyy";
                    }
                } else {
                    format = "M/d/yyyy";
                }
            }
            // day 60 is shown as the 29th
            if (ByteUtil.toIntValue(value) == 60) {
                // Serial 60 is formatted from the raw value with the enabled flag forced to false,
                // not from the DateValue. The text is then patched only when the pattern has a day
                // field and the output contains "28".
                text = LabelFormatter.format(axis.axisStyle.textStyle, value, format, false);
                if (format.indexOf("d") >= 0 && text.indexOf("28") >= 0) {
                    text = StringUtil.replace(text, "28", "29");
                }
            } else {
                // Every other serial is formatted from the DateValue with whichever pattern
                // survived the checks above.
                text = SpreadsheetFunctions.formatText(axis.axisStyle.textStyle, date, format, ctx.enabled);
            }
        }
        return text;
    }

    /**
     * Returns the widest single whitespace-separated word among the axis labels, measured
     * unwrapped in the label style's font. That word, not the whole label, sets the narrowest
     * width a label can wrap to. Only every labelStep-th value is visited, starting at index 0. An
     * empty values list returns "".
     */
    public static String findWidestLabel(AxisModel axis, ArrayList values, boolean useFormat, ArrayList cells, ElementNode item, AxisLabelStyle style) {
        ChartContext4 ctx = axis.axisStyle;
        // The series must have at least one point; its label (the number format) is used for
        // every display-unit label.
        String pattern = item.dataSet.getPoint(0).label;
        // Whitespace splitter applied to every label below.
        CompiledPattern splitter = new CompiledPattern("\\s+", 32);
        String widest = "";
        float widestWidth = 0.0F;
        for (int i = 0; i < values.size(); i += axis.labelStep) {
            String label;
            if (useFormat) {
                // Indexes past the end of cells get an empty format rather than an error.
                String cellFormat = i < cells.size() ? ((Category2) cells.get(i)).formula : "";
                if (i < cells.size()) {
                    boolean flag = ((Category2) cells.get(i)).visible;
                }
                // For chart-like items the raw number is scaled by 10 to the axis exponent and
                // formatted with the first point's label. For example, raw 2.5 with exponent 3 is
                // formatted as 2500. Other items use the per-cell format.
                if (item.isChartLike()) {
                    Document doc = ctx.textStyle;
                    double raw = ByteUtil.toDoubleValue(values.get(i));
                    label = LabelFormatter.format(doc, Math.pow(10.0, axis.layout.getExponent()) * raw, pattern, ctx.enabled);
                } else {
                    label = LabelFormatter.format(ctx.textStyle, values.get(i), cellFormat, ctx.enabled);
                }
            } else {
                label = formatLabel(axis, values.get(i));
            }
            // The limit -1 keeps trailing empty pieces; within one label the first part of
            // greatest width wins because the comparison is strict.
            String[] parts = splitter.source.split(label, -1);
            String candidate = "";
            float candidateWidth = 0.0F;
            for (int j = 0; j < parts.length; j++) {
                float partWidth = TextMeasurer.measureTextNoWrap(ctx.canvas, parts[j], style.getFont()).x;
                if (partWidth > candidateWidth) {
                    candidate = parts[j];
                    candidateWidth = partWidth;
                }
            }
            // Ties between labels keep the earlier word, because only a strictly wider candidate
            // replaces it.
            if (candidateWidth > widestWidth) {
                widestWidth = candidateWidth;
                widest = candidate;
            }
        }
        return widest;
    }

    /**
     * Computes where the axis label text really sits inside bounds and stores that box on
     * axis.label. Nothing happens while label.visible is 0.
     */
    public static void adjustLabelBounds(AxisModel axis, String text, Bounds bounds) throws Exception {
        if (axis.label.visible != 0) {
            AbstractGraphicsContext canvas = axis.axisStyle.canvas;
            AxisLabelStyle labelStyle = axis.scaleState;
            IntDimension size = TextMeasurer.measureWrappedTextBounds(canvas, text, labelStyle.getRotation(), labelStyle.getFont(), bounds.getSize(), 1, 1, labelStyle.getLabelMode());
            Bounds adjusted;
            // Unrotated text is placed against the bottom and right of the box, pulled back by
            // half the gap between the wrapped bounds width and the text width. With x 10, width
            // 100, bounds width 60 and text width 50, x is 100-50+10-5 = 55. With y 0, height 40
            // and text height 20, the top is 20.
            if (labelStyle.getRotation() == 0) {
                Vector2F measured = TextMeasurer.measureWrappedTextSize(canvas, text, labelStyle.getFont(), bounds.getSize());
                float width = size.width;
                float textWidth = measured.x;
                float left = bounds.x;
                float x = bounds.width - textWidth + left - (width - textWidth) / 2.0F;
                float top = bounds.y;
                float boxHeight = bounds.height;
                float height = measured.y;
                adjusted = new Bounds(x, boxHeight - height + top, textWidth, height);
            } else if (Math.abs(labelStyle.getRotation()) % 90 == 0) {
                Font font = labelStyle.getFont();
                float boxHeight = bounds.height;
                float boxWidth = bounds.width;
                Vector2F measured = TextMeasurer.measureWrappedTextSize(canvas, text, font, new Vector2F(boxHeight, boxWidth));
                float textWidth = measured.x;
                float left = bounds.x;
                float top = bounds.y;
                float height = measured.y;
                adjusted = new Bounds(left, top, height, textWidth);
            } else {
                // Any other angle leaves the box unchanged.
                float left = bounds.x;
                float top = bounds.y;
                float boxWidth = bounds.width;
                float boxHeight = bounds.height;
                adjusted = new Bounds(left, top, boxWidth, boxHeight);
            }
            axis.label.setLayout(adjusted);
        }
    }

    /**
     * Draws text in rect with alignment anchors taken from hAlign and vAlign. A null flags gets a
     * fresh RenderFlags, otherwise a new one built from flags, so the alignment set here lands on
     * that new object. Angle 0 draws straight into the rect. For other angles the context is
     * saved, moved to the rect centre and rotated by the negated angle; the text is drawn centred
     * on that point and the state is restored at the end.
     */
    public static void drawRotatedText(AbstractGraphicsContext gc, IntRectangle rect, String text, int angle, Font font, Color2 color, int hAlign, int vAlign, RenderFlags flags) {
        RenderFlags textFlags;
        if (flags == null) {
            textFlags = new RenderFlags();
        } else {
            textFlags = new RenderFlags(flags);
        }
        textFlags.fillStyle = TextMeasurer.toAnchorFromAlign(hAlign);
        textFlags.lineStyle = TextMeasurer.toAnchorFromAlign(vAlign);
        textFlags.flags |= 0x800;
        int abs = Math.abs(angle);
        // Both rotated branches call saveState, and the single restoreState after them pairs with
        // whichever one ran.
        if (abs != 0) {
            if (abs != 90) {
                gc.saveState();
                double widthSquared = Math.pow(rect.width, 2.0);
                double maxWidth = Calculations.powerSqrtOffset(rect.height, 2.0, widthSquared);
                // Here the whole flag word becomes 4096, replacing the 0x800 bit set above.
                textFlags.flags = 4096;
                Vector2F measured = gc.delegate.measureTextWithSpacing(text, font, (int) maxWidth, textFlags);
                int left = rect.x;
                // rect.width / 2 is integer division before conversion to float, so an odd width
                // of 7 centres at x + 3.
                float centerX = rect.width / 2 + left;
                int top = rect.y;
                gc.translateTo(centerX, rect.height / 2 + top, 0);
                gc.rotateTransform(-angle, 0);
                float mw = measured.x;
                float mh = measured.y;
                // Text is centred on the rotated origin; a measured size of 0 becomes an unbounded
                // layout size rather than a zero-sized box that would clip the text.
                gc.drawTextRun(text, font, new SolidBrush(color), -mw / 2.0F, -mh / 2.0F, mw == 0.0F ? Float.POSITIVE_INFINITY : mw, mh == 0.0F ? Float.POSITIVE_INFINITY : mh, textFlags);
            } else {
                gc.saveState();
                int left = rect.x;
                float centerX = rect.width / 2 + left;
                int top = rect.y;
                gc.translateTo(centerX, rect.height / 2 + top, 0);
                gc.rotateTransform(-angle, 0);
                // width and height swap places once the text is turned by 90 degrees
                int rectHeight = rect.height;
                int startX = -rectHeight / 2;
                int rectWidth = rect.width;
                int startY = -rectWidth / 2;
                SolidBrush brush = new SolidBrush(color);
                float layoutWidth = rectHeight;
                float layoutHeight = rectWidth;
                gc.drawTextRun(text, font, brush, startX, startY, layoutWidth == 0.0F ? Float.POSITIVE_INFINITY : layoutWidth, layoutHeight == 0.0F ? Float.POSITIVE_INFINITY : layoutHeight, textFlags);
            }
            gc.restoreState();
        } else {
            gc.drawTextInRect(text, font, new SolidBrush(color), rect, textFlags);
        }
    }

    /**
     * Float-box counterpart of drawRotatedText that always starts from default flags. It sets no
     * 0x800 bit, and the exactly ±90 path also sets hatchStyle.
     */
    public static void drawRotatedRect(AbstractGraphicsContext gc, Bounds bounds, String text, int angle, Font font, Color2 color, int hAlign, int vAlign) {
        RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
        flags.fillStyle = TextMeasurer.toAnchorFromAlign(hAlign);
        flags.lineStyle = TextMeasurer.toAnchorFromAlign(vAlign);
        int abs = Math.abs(angle);
        if (abs != 0) {
            // The layout height stays unbounded when the measured or box height is 0; a zero width
            // is likewise turned into infinity before drawing.
            float maxHeight = Float.POSITIVE_INFINITY;
            float width, height, y, x;
            SolidBrush brush;
            if (abs != 90) {
                gc.saveState();
                double widthSquared = Math.pow(bounds.width, 2.0);
                double maxWidth = Calculations.powerSqrtOffset(bounds.height, 2.0, widthSquared);
                flags.flags = 4096;
                Vector2F measured = gc.delegate.measureTextWithSpacing(text, font, (int) maxWidth, flags);
                float left = bounds.x;
                float centerX = bounds.width / 2.0F + left;
                float top = bounds.y;
                // Called with the box height, 2, top, the context and centerX at the point where
                // the rotation is about to be applied.
                CellsCalculations.setRatioOffset(bounds.height, 2.0F, top, gc, centerX, 0);
                gc.rotateTransform(-angle, 0);
                width = measured.x;
                x = -width / 2.0F;
                height = measured.y;
                y = -height / 2.0F;
                brush = new SolidBrush(color);
                if (width == 0.0F) width = Float.POSITIVE_INFINITY;
                if (height != 0.0F) maxHeight = height;
            } else {
                gc.saveState();
                float left = bounds.x;
                float centerX = bounds.width / 2.0F + left;
                float top = bounds.y;
                CellsCalculations.setRatioOffset(bounds.height, 2.0F, top, gc, centerX, 0);
                gc.rotateTransform(-angle, 0);
                // After a quarter turn the box's height becomes the layout width and its width the
                // layout height, centred on the origin.
                width = bounds.height;
                x = -width / 2.0F;
                height = bounds.width;
                y = -height / 2.0F;
                // Style 3 (hatchStyle, as the rotated label draws of AxisRenderer set it) is
                // applied only on the ±90 path.
                flags.hatchStyle = 3;
                brush = new SolidBrush(color);
                if (width == 0.0F) width = Float.POSITIVE_INFINITY;
                if (height != 0.0F) maxHeight = height;
            }
            gc.drawTextRun(text, font, brush, x, y, width, maxHeight, flags);
            gc.restoreState();
        } else {
            gc.drawTextInBounds(text, font, new SolidBrush(color), bounds, flags);
        }
    }

    /**
     * Draws one label per data point around a circular plot inside rect. It returns early for an
     * empty rect, a disabled axis or tickMode 3. axis.tickValues must hold at least as many
     * entries as the largest value count in chartData, since it is indexed by point.
     */
    public static void drawRadialLabels(AbstractGraphicsContext gc, ItemCollection5 chartData, AxisModel axis, IntRectangle rect) throws Exception {
        if (MathUtil.isEmptyRect(rect)) return;
        if (!axis.enabled) return;
        if ((axis.tickMode == 3 ? 0 : 1) == 0) return;
        ChartContext4 ctx = axis.axisStyle;
        AxisLabelStyle labelStyle = axis.scaleState;
        chartData.getSeries(0);
        // Labels take their number formats from the selected items for kind 0 and from the pending
        // items otherwise.
        ArrayList list = axis.kind == 0 ? ctx.itemList.selectedItems : ctx.itemList.pendingItems;
        float labelRadius = axis.scaleState.getOffset();
        int pointCount = Geometry2.maxValueCount(chartData.items);
        // One full turn split evenly among the points, so 8 points are spaced π/4 apart.
        double angleStep = 6.283185307179586 / pointCount;
        double rectX = rect.x;
        int rectWidth = rect.width;
        double centerX = rectWidth / 2.0 + rectX;
        double rectY = rect.y;
        double centerY = rect.height / 2.0 + rectY;
        // Starting one step past π/2 makes point 0 land at π/2 in both directions. Forward, angle
        // = start - 1·step; reversed, labelAngle = start - 1·step as well. Because the screen y is
        // centerY - dy, π/2 is the top of the circle.
        double startAngle = angleStep + 1.5707963267948966;
        double radius = rectWidth / 2.0;
        // skip labels when there are many points around the circle
        int step = (int) Math.ceil((pointCount - (pointCount / 2 / 50 - 1)) / 2.0 / 50.0);
        for (int i1 = 0; i1 < pointCount; i1 += step) {
            // Forward labels run clockwise from the top, with decreasing angle; reversed labels
            // run counter-clockwise.
            double angle = startAngle - (i1 + 1) * angleStep;
            double labelAngle;
            if (axis.reversed) {
                labelAngle = (i1 - 1) * angleStep + startAngle;
            } else {
                labelAngle = angle;
            }
            Color2 color = labelStyle.getColor();
            Vector2F maxSize = new Vector2F(axis.labelWidth, axis.labelHeight);
            Color2 labelColor;
            String s;
            // Per-category formats and colour apply only while the label style is visible and the
            // list has entries. Indexes past the list get an empty format; otherwise formatLabel
            // and the style's own format are used.
            if (labelStyle.visible && list.size() > 0) {
                String cellFormat;
                if (i1 < list.size()) {
                    cellFormat = ((Category2) list.get(i1)).formula;
                } else {
                    cellFormat = "";
                }
                if (i1 < list.size()) {
                    boolean flag = ((Category2) list.get(i1)).visible;
                }
                s = LabelFormatter.format(ctx.textStyle, axis.tickValues.get(i1), cellFormat, ctx.enabled);
                labelColor = LabelFormatter.resolveColor(axis.tickValues.get(i1), cellFormat, color);
            } else {
                s = formatLabel(axis, axis.tickValues.get(i1));
                labelColor = LabelFormatter.resolveColor(axis.tickValues.get(i1), labelStyle.format, color);
            }
            Font font = labelStyle.getFont();
            int rotation = labelStyle.getRotation();
            IntDimension labelSize = TextMeasurer.measureWrappedTextBounds(axis.axisStyle.canvas, s, rotation, font, maxSize, 1, 1, labelStyle.getLabelMode());
            // The label anchor sits labelRadius beyond the circle's edge, where the radius is half
            // the rect width.
            double distance = radius + labelRadius;
            double dx = Math.cos(labelAngle) * distance;
            double dy = Math.sin(labelAngle) * distance;
            double degrees = Calculations.productRatioScaled(axis.reversed ? -1 : 1, labelAngle, 3.141592653589793, 180.0);
            double shifted;
            // Nudges the box horizontally by its width according to which range the label's degree
            // value falls in, so labels on the left, right, top and bottom hang outward from the
            // circle instead of overlapping it. For angles between -135 and -225 the whole width
            // is subtracted.
            if (degrees >= -135.0 && degrees <= -45.0) {
                shifted = Calculations.scaleAddPlus(degrees - -45.0, labelSize.width, 90.0, dx);
                dx = (float) shifted;
            } else {
                double offsetDegrees;
                if (degrees <= -225.0 && degrees >= -270.0) {
                    offsetDegrees = degrees - -315.0;
                    shifted = Calculations.subtractRatioProduct(offsetDegrees, labelSize.width, 90.0, dx);
                    dx = (float) shifted;
                } else if (!(degrees <= 90.0) || !(degrees >= 45.0)) {
                    if (degrees <= -135.0 && degrees >= -225.0) {
                        dx -= (double) labelSize.width;
                    }
                } else {
                    offsetDegrees = degrees - 45.0;
                    shifted = Calculations.subtractRatioProduct(offsetDegrees, labelSize.width, 90.0, dx);
                    dx = (float) shifted;
                }
            }
            // The vertical nudge below uses the forward angle even on reversed axes, unlike the
            // horizontal nudge, which uses labelAngle.
            double angleDegrees = angle / 3.141592653589793 * 180.0;
            double shiftedY;
            if (angleDegrees >= -225.0 && angleDegrees <= -135.0) {
                shiftedY = Calculations.subtractRatioProduct(angleDegrees - -135.0, labelSize.height, 90.0, dy);
                dy = (float) shiftedY;
            } else if (!(angleDegrees >= -45.0) || !(angleDegrees <= 45.0)) {
                if (angleDegrees <= -225.0 && angleDegrees >= -270.0 || angleDegrees <= 90.0 && angleDegrees >= 45.0) {
                    // Adding the height moves the box up, because its top is centerY - dy.
                    dy += (double) labelSize.height;
                }
            } else {
                shiftedY = Calculations.scaleAddPlus(angleDegrees + 45.0, labelSize.height, 90.0, dy);
                dy = (float) shiftedY;
            }
            IntRectangle labelRect = new IntRectangle((int) (centerX + dx), (int) (centerY - dy), labelSize.width, labelSize.height);
            boolean blank = TextUtil.isEmptyText(s);
            ArrayList lines = MathUtil.parseRuns(s, labelStyle.alignment, labelStyle.format, false);
            // Rich text runs are laid out through TextFlow only for runs at rotation 0 or ±90.
            // Other angles, or text with no runs, go through AxisRenderer.placeLabels.
            if (lines.size() > 0 && (Math.abs(labelStyle.getRotation()) == 90 || labelStyle.getRotation() == 0)) {
                gc.saveState();
                Bounds labelBounds = CellsUtils.toBounds(labelRect);
                if (labelStyle.getRotation() != 0) {
                    float left = labelBounds.x;
                    float boxWidth = labelBounds.width;
                    float top = labelBounds.y;
                    float boxHeight = labelBounds.height;
                    // For ±90 the box is swapped and centred on the origin, and the context is
                    // moved to the label centre and turned, the same method drawRotatedText uses.
                    labelBounds = new Bounds(-boxHeight / 2.0F, -boxWidth / 2.0F, boxHeight, boxWidth);
                    gc.translateTo(boxWidth / 2.0F + left, boxHeight / 2.0F + top, 0);
                    gc.rotateTransform(-labelStyle.getRotation(), 0);
                }
                NameList names = new NameList();
                MathUtil.appendRuns(lines, names, labelStyle.getFont(), labelStyle.getColor(), new FlagSet2());
                Size size = new Size();
                // Both anchors come from alignment code 1, for the horizontal and vertical
                // placement of the flow.
                size.width = TextMeasurer.toAnchorFromAlign(1);
                size.height = TextMeasurer.toAnchorFromAlign(1);
                TextFlow flow = new TextFlow(labelBounds, size, names, labelStyle.getFont(), blank);
                Class<CellTextFormat> formatClass = CellTextFormat.class;
                Style backend = ctx.decorator.workbook.getDefaultCell();
                // The workbook's default cell style serves as font source only when it is a
                // CellTextFormat; otherwise null is passed.
                if (!formatClass.isInstance(backend)) backend = null;
                flow.format = (CellTextFormat) backend;
                flow.draw(gc, ctx.highlighted);
                gc.restoreState();
            } else {
                AxisRenderer.placeLabels(gc, labelRect, s, rotation, font, labelColor, 1, 1);
            }
        }
    }

    /**
     * Draws a vertical value axis: the axis line, one label per tick, major tick marks and then
     * evenly spaced minor marks. Nothing is drawn when the style header is empty. ctx.itemList
     * must have an item 0 whose dataSet is readable, since its first point supplies the number
     * format.
     */
    public static void drawAxisTicks2(AbstractGraphicsContext gc, AxisModel axis) throws Exception {
        if (axis.axisStyle.header.isEmpty()) return;
        ChartContext4 ctx = axis.axisStyle;
        int chartType = ctx.type;
        PlotArea2 plotArea = ctx.plotArea;
        FloatPoint origin = LabelLayout3.choosePoint(ctx.portIn, false);
        SeriesStyle painter = axis.majorTicks;
        float originX = origin.x;
        float originY = origin.y;
        // The axis line runs from the origin straight up by the plot height.
        painter.drawRect(originX, originY, originX, originY - plotArea.getHeight());
        FloatPoint anchor = LabelLayout3.labelPoint(ctx);
        AxisLabelStyle labelStyle = axis.scaleState;
        SeriesPoint point = ctx.itemList.getItem(0).dataSet.getItem(0);
        String pointFormat;
        if (point != null) {
            pointFormat = point.label;
        } else {
            pointFormat = "";
        }
        int useSeriesFormat;
        // The series point's format is used only while the label style is visible and a point
        // exists; otherwise formatLabel applies.
        if (labelStyle.visible && point != null) {
            useSeriesFormat = 1;
        } else {
            useSeriesFormat = 0;
        }
        int hAlign = 8;
        float labelX;
        // An axis right of the plot centre puts labels to its right with alignment 7. Otherwise
        // the whole labelWidth box is placed to its left with alignment 8, and in both cases the
        // box is kept clear of the tick length and label gap.
        if (anchor.x > ctx.plotArea.getCenterX()) {
            hAlign = 7;
            labelX = anchor.x + axis.majorTickLength + axis.getLabelGap();
        } else {
            labelX = anchor.x - axis.labelWidth - axis.majorTickLength - axis.getLabelGap();
        }
        ArrayList list = axis.tickValues;
        // Bounds and spacing are moved into log space first, so tick positions below are linear in
        // that space.
        double upper = axis.logScale ? axis.toLogScale(axis.upper) : axis.upper;
        double lower = axis.logScale ? axis.toLogScale(axis.lower) : axis.lower;
        double spacing = axis.logScale ? axis.toLogScale(axis.spacing) : axis.spacing;
        for (int index = 0; index < axis.tickValues.size(); index++) {
            double doubleValue = ((Double) axis.tickValues.get(index)).doubleValue();
            double labelValue;
            if (axis.logScale) {
                labelValue = axis.fromLogScale(doubleValue);
            } else {
                labelValue = doubleValue;
            }
            int previous = index - 1;
            // Index 0 and index 1 are both checked against the following tick, because previous is
            // not above 0 for them. Later ticks are checked against the one before. A tick whose
            // absCombinedRatio exceeds 1e-10 is skipped entirely, with no label and no tick mark.
            if (previous > 0) {
                if (CellsCalculations.absCombinedRatio(list, previous, ByteUtil.toDoubleValue(list.get(index)), spacing, spacing) > 1.0E-10) continue;
            } else {
                int next = index + 1;
                if (next < list.size()) {
                    if (CellsCalculations.absCombinedRatio(list, next, ByteUtil.toDoubleValue(list.get(index)), spacing, spacing) > 1.0E-10) continue;
                }
            }
            // Position is the value's fraction of the range times the plot height. With range 0 to
            // 100, value 25 and height 200 the offset is 50, so tickY is anchor.y - 50, or
            // anchor.y - 150 when reversed.
            float offset = (float) ((doubleValue - lower) / (upper - lower) * ctx.plotArea.getHeight());
            float tickY;
            if (!axis.reversed) {
                tickY = anchor.y - offset;
            } else {
                tickY = anchor.y - plotArea.getHeight() + offset;
            }
            // tickMode 3 hides labels but still lets major tick marks be drawn.
            if (axis.tickMode != 3) {
                if (axis.percentLabels) {
                    // Once set, the "0%" format also stays in pointFormat for later ticks; percent
                    // and log labels skip the exponent scaling.
                    pointFormat = "0%";
                } else if (!axis.logScale) {
                    labelValue = labelValue * Math.pow(10.0, axis.layout.getExponent());
                }
                Color2 color = labelStyle.getColor();
                Color2 labelColor;
                String s;
                if (useSeriesFormat != 0) {
                    s = LabelFormatter.format(ctx.textStyle, labelValue, pointFormat, ctx.enabled);
                    labelColor = LabelFormatter.resolveColor(labelValue, pointFormat, color);
                } else {
                    s = formatLabel(axis, labelValue);
                    labelColor = LabelFormatter.resolveColor(labelValue, labelStyle.format, color);
                }
                float labelHeight = axis.labelHeight;
                float labelWidth = axis.labelWidth;
                int left = Math.round(labelX);
                // The label box is centred vertically on the tick and rounded to whole pixels.
                int top = Math.round(tickY - labelHeight / 2.0F);
                int width = Math.round(labelWidth);
                int height = Math.round(labelHeight);
                drawRotatedText(gc, new IntRectangle(left, top, width, height), s, labelStyle.getRotation(), labelStyle.getFont(), labelColor, hAlign, 1, RenderFlags.createDefault());
            }
            float axisX = origin.x;
            // Major policy 2 draws no marks. Policy 0 draws both sides. Policy 1 draws away from
            // the plot centre side, to the right when the axis is left of centre. Policy 3 draws
            // on the axis's own side of centre. Any other value draws nothing.
            if (axis.majorPolicy != 2) {
                if (axis.majorTicks.hasMode()) {
                    PlotArea2 area = axis.axisStyle.plotArea;
                    int policy = axis.majorPolicy;
                    int drawRight;
                    int drawLeft;
                    if (policy != 0) {
                        if (policy != 1) {
                            if (policy != 3) {
                                drawRight = 0;
                                drawLeft = 0;
                            } else if (axisX > area.getCenterX()) {
                                drawRight = 1;
                                drawLeft = 0;
                            } else {
                                drawLeft = 1;
                                drawRight = 0;
                            }
                        } else if (!(axisX > area.getCenterX())) {
                            drawRight = 1;
                            drawLeft = 0;
                        } else {
                            drawLeft = 1;
                            drawRight = 0;
                        }
                    } else {
                        drawRight = 1;
                        drawLeft = 1;
                    }
                    if (drawRight != 0) {
                        axis.majorTicks.drawRect(axisX, tickY, axis.majorTickLength + axisX, tickY);
                    }
                    if (drawLeft != 0) {
                        axis.majorTicks.drawRect(axisX - axis.majorTickLength, tickY, axisX, tickY);
                    }
                }
            }
        }
        float axisX = origin.x;
        float axisBottom = origin.y;
        float axisTop = axisBottom - plotArea.getHeight();
        // Minor marks follow the same policy mapping with tickSpan as length and the majorTicks
        // painter, but are gated on the painter's mode rather than their own.
        if (axis.minorPolicy != 2) {
            if (axis.majorTicks.hasMode()) {
                PlotArea2 area = axis.axisStyle.plotArea;
                int policy = axis.minorPolicy;
                int drawLeft;
                int drawRight;
                if (policy != 0) {
                    drawLeft = 1;
                    if (policy != 1) {
                        if (policy != 3) {
                            drawRight = 0;
                            drawLeft = 0;
                        } else if (axisX > area.getCenterX()) {
                            drawRight = 1;
                            drawLeft = 0;
                        } else {
                            drawRight = 0;
                        }
                    } else if (!(axisX > area.getCenterX())) {
                        drawRight = 1;
                        drawLeft = 0;
                    } else {
                        drawRight = 0;
                    }
                } else {
                    drawLeft = 1;
                    drawRight = 1;
                }
                // Pixel step uses the raw upper and lower even on log axes. With gridSpan 10,
                // range 0 to 100 and height 200, marks fall every 20 pixels, 11 in all.
                float step = (float) (axis.gridSpan / (axis.upper - axis.lower) * (axisBottom - axisTop));
                float y;
                if (!axis.reversed) {
                    step = -step;
                    y = axisBottom;
                } else {
                    y = axisTop;
                }
                // The do-while draws at least one mark at the starting edge, the bottom moving up
                // or the top moving down when reversed, and stops once y leaves the axis span.
                do {
                    if (drawRight != 0) {
                        axis.majorTicks.drawRect(axisX, y, axis.tickSpan + axisX, y);
                    }
                    if (drawLeft != 0) {
                        axis.majorTicks.drawRect(axisX - axis.tickSpan, y, axisX, y);
                    }
                    y += step;
                } while (axisTop <= y && y <= axisBottom);
            }
        }
    }

}

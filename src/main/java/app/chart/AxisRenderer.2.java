package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.chart.MathUtil;
import app.layout.model.Font;
import app.layout.model.FloatPoint;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.RenderFlags;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import java.util.ArrayList;

public final class AxisRenderer {

    public static void drawAxisGrid(AbstractGraphicsContext g, ChartState axis) throws Exception {
        // A hidden axis draws nothing at all, not even its base line.
        if (axis.host.secondaryGeometry.isHidden())
            return;
        DiagramNode chart = axis.host;
        int ax = chart.index;
        FloatPoint[] corners = AxisGeometry.getCornerPoints(chart);
        ByteUtil.drawLineBetween(g, corners[0], corners[1], axis.primaryRow);
        Sheet referenceCell = axis.tracker;
        DataPoint2 firstLink = chart.childList.getSeries(0).points.getPoint(0);
        String firstLinkId = (firstLink != null) ? firstLink.formatCode : "";
        // Percent-style formatting needs both a visible reference cell and a first data point.
        boolean shouldFormatPercent = referenceCell.visible && (firstLink != null);
        // Labels start one major tick length below the axis line.
        float labelY = corners[0].y + axis.columns;
        float range = chart.drawState.cellHeight;
        ArrayList<Double> values = axis.items;
        double firstVal = axis.scaled ? MathUtil2.toLogScale(axis.offset) : axis.offset;
        double lastVal = axis.scaled ? MathUtil2.toLogScale(axis.maxValue) : axis.maxValue;
        double zeroVal = axis.scaled ? MathUtil2.toLogScale(axis.width) : axis.width;
        for (int i = 0; i < axis.items.size(); i++) {
            double val = (double)axis.items.get(i);
            double displayVal = axis.scaled ? MathUtil2.fromLogScale(val) : val;
            // Only label values whose spacing to the neighbouring value matches the step
            if (i - 1 > 0) {
                double prevVal = CellsCalculations.absListCombined(values, i - 1, val);
                // This is an exact comparison against the major step, log-scaled when axis.scaled
                // is set.
                if (prevVal != zeroVal) continue;
            } else if (i + 1 < values.size()) {
                double nextVal = CellsCalculations.absListCombined(values, i + 1, val);
                if (nextVal != zeroVal) continue;
            }
            // lastVal maps to 0 and firstVal maps to cellHeight. For example, firstVal 0, lastVal
            // 100, val 25 and cellHeight 200 give (25-100)/(0-100)*200 = 150.
            float offset = (float)((val - lastVal) / (firstVal - lastVal) * chart.drawState.cellHeight);
            float posX = !axis.linked ? corners[0].x + offset : corners[1].x - offset;
            // Spacing 3 suppresses labels here and in measureLabels, but ticks are still drawn.
            if (axis.spacing != 3) {
                if (axis.focused) {
                    // Once focused is set, firstLinkId stays "0%" for the rest of the loop, so
                    // every later label uses it.
                    displayVal /= 100.0;
                    firstLinkId = "0%";
                }
                if (!axis.scaled) {
                    // The exponent is applied only on a linear axis. Log values were already
                    // converted back by fromLogScale.
                    displayVal *= Math.pow(10.0, axis.renderer.getExponent());
                }
                Color2 fallback = referenceCell.value;
                String fmtText;
                Color2 fmtColor;
                if (shouldFormatPercent) {
                    fmtText = LabelFormatter.format(axis.host.styleSet, displayVal, firstLinkId, chart.visible);
                    fmtColor = LabelFormatter.resolveColor(displayVal, firstLinkId, fallback);
                } else {
                    fmtText = formatLabelValue(axis, displayVal);
                    fmtColor = LabelFormatter.resolveColor(displayVal, referenceCell.name, fallback);
                }
                float w = axis.offsetX;
                float h = axis.offsetY;
                // The label box is centred on posX.
                IntRectangle labRect = new IntRectangle(Math.round(posX - w / 2), Math.round(labelY), Math.round(w), Math.round(h));
                layoutLabels(g, labRect, fmtText, referenceCell.getEffectiveIndex(), referenceCell.getFormat(), fmtColor, 1, 9);
            }
        }
        AxisStyle gridStyle = chart.drawState;
        // Major tick marks along the axis, followed by the minor tick marks
        if (axis.pageSize != 2 || axis.step != 2) {
            if (axis.primaryRow.isVisible()) {
                FloatPoint[] gridCorners = AxisGeometry.getCornerPoints(chart);
                boolean drawHoriz, drawVert;
                switch (axis.pageSize) {
                    case 0: drawHoriz = true;  drawVert = true;  break;
                    case 1: drawHoriz = true;  drawVert = false; break;
                    case 3: drawHoriz = false; drawVert = true;  break;
                    default: drawHoriz = false; drawVert = false; break;
                }
                FloatPoint origin, end;
                if (!axis.linked) { origin = gridCorners[0]; end = gridCorners[1]; }
                else { origin = gridCorners[1]; end = gridCorners[0]; }
                // Pixels per axis unit, with a sign that follows both the corner order and offset
                // - maxValue. For example, corners at x 0 and 200 with offset 0 and maxValue 100
                // give -2. axis.width * perpSize must be non-zero, or pos never leaves the range.
                float perpSize = (float)((end.x - origin.x) / (axis.offset - axis.maxValue));
                float pos = origin.x;
                float yPosH = origin.y;
                // Either walking direction is accepted. The rounded endpoint tests keep the last
                // tick when float drift carries pos just past end.x.
                while ((origin.x <= pos && pos <= end.x) || (origin.x >= pos && pos >= end.x)
                        || MathUtil.round(pos) == MathUtil.round(origin.x)
                        || MathUtil.round(pos) == MathUtil.round(end.x)) {
                    if (drawHoriz) {
                        // Major ticks extend axis.columns above the line, or below it when
                        // drawVert is set. Minor ticks use axis.rows.
                        ByteUtil.drawLine(g, pos, yPosH - axis.columns, pos, yPosH, axis.primaryRow);
                    }
                    if (drawVert) {
                        ByteUtil.drawLine(g, pos, yPosH, pos, yPosH + axis.columns, axis.primaryRow);
                    }
                    pos += (float)axis.width * perpSize;
                }
                boolean drawMinorTop, drawMinorBot;
                switch (axis.step) {
                    case 0: drawMinorTop = true;  drawMinorBot = true;  break;
                    case 1: drawMinorTop = true;  drawMinorBot = false; break;
                    case 3: drawMinorTop = false; drawMinorBot = true;  break;
                    default: drawMinorTop = false; drawMinorBot = false; break;
                }
                float minorPos = origin.x;
                float minorY = origin.y;
                while ((origin.x <= minorPos && minorPos <= end.x) || (origin.x >= minorPos && minorPos >= end.x)
                        || MathUtil.round(minorPos) == MathUtil.round(origin.x)
                        || MathUtil.round(minorPos) == MathUtil.round(end.x)) {
                    if (drawMinorTop) {
                        ByteUtil.drawLine(g, minorPos, minorY - axis.rows, minorPos, minorY, axis.primaryRow);
                    }
                    if (drawMinorBot) {
                        ByteUtil.drawLine(g, minorPos, minorY, minorPos, minorY + axis.rows, axis.primaryRow);
                    }
                    minorPos += (float)axis.minorWidth * perpSize;
                }
            }
        }
    }

    public static void measureLabels(AbstractGraphicsContext g, ChartState axis, SceneNode series, boolean linkedLimSet) {
        if (axis.spacing == 3)
            return;
        DiagramNode chart = axis.host;
        DataPoint2 firstPoint = series.points.getPoint(0);
        Sheet axisCell = axis.tracker;
        String linkText = firstPoint != null ? firstPoint.formatCode : "";
        boolean doPercentage = axisCell.visible && (firstPoint != null);
        int beginAmount = 0;
        int endAmount = 0;
        for (int i = 0; i < axis.items.size(); i++) {
            // Only the first and last values can overhang the ends, so only those two labels are
            // measured.
            if (i != 0 && i != axis.items.size() - 1)
                continue;
            double originalLabelIndex = (double)axis.items.get(i);
            double scaledIndex = originalLabelIndex * Math.pow(10.0, axis.renderer.getExponent());
            String labelText;
            if (doPercentage) {
                if (axis.focused)
                    linkText = "0%";
                labelText = LabelFormatter.format(axis.host.styleSet, scaledIndex, linkText, chart.visible);
            } else {
                labelText = formatLabelValue(axis, scaledIndex);
            }
            IntDimension textSize = TextMeasurer.measureTextWithPaddingDefault(axis.host.canvas, labelText, axisCell.getEffectiveIndex(), axisCell.getFormat(), new Vector2F(axis.host.secondaryGeometry.boundsTarget.width, axis.host.secondaryGeometry.boundsTarget.height), 1, 1);
            // Half the label size is used because a label is centred on its tick and overhangs the
            // axis end by that much. Width is used when linkedLimSet is set and height otherwise;
            // the height case also fills the opposite end.
            if (i == 0) {
                if (linkedLimSet)
                    beginAmount = textSize.width / 2;
                else
                    endAmount = textSize.height / 2;
            }
            if (i == axis.items.size() - 1) {
                if (linkedLimSet)
                    endAmount = textSize.width / 2;
                else
                    beginAmount = textSize.height / 2;
            }
        }
        // When the axis is not linked, the drawing direction is reversed, so the two margins are
        // swapped.
        if (!axis.linked) {
            int hold = endAmount;
            endAmount = beginAmount;
            beginAmount = hold;
        }
        axis.rotation = beginAmount;
        axis.alpha = endAmount;
    }

    public static void drawTick(AbstractGraphicsContext g, ChartState axis, boolean linkedLimSet, float tX, float tY) {
        ChartState otherAxis = getAxisByType(axis);
        boolean drawTop, drawBot;
        // Steps 1 and 3 are mirror images of each other. A dirty other axis flips which side of
        // the line the tick goes to.
        switch (axis.step) {
            case 0:
                drawTop = true;
                drawBot = true;
                break;
            case 1:
                drawTop = !linkedLimSet;
                drawBot = linkedLimSet;
                if (otherAxis.dirty) {
                    drawTop = linkedLimSet;
                    drawBot = !linkedLimSet;
                }
                break;
            case 3:
                drawTop = linkedLimSet;
                drawBot = !linkedLimSet;
                if (otherAxis.dirty) {
                    drawTop = !linkedLimSet;
                    drawBot = linkedLimSet;
                }
                break;
            default:
                drawTop = false;
                drawBot = false;
                break;
        }
        if (drawTop) {
            ByteUtil.drawLine(g, tX, tY - axis.rows, tX, tY, axis.primaryRow);
        }
        if (drawBot) {
            ByteUtil.drawLine(g, tX, tY, tX, tY + axis.rows, axis.primaryRow);
        }
    }

    public static void drawValueLabels(AbstractGraphicsContext g, ChartState axis, boolean linkedLimSet, float origPosition, IntRectangle referenceBox, SceneNode series) throws Exception {
        if (MathUtil2.isEmpty(referenceBox))
            return;
        int type = series.chartType;
        DiagramNode chart = axis.host;
        Sheet axisCell = axis.tracker;
        DataPoint2 firstPoint = series.points.getPoint(0);
        String linkText = firstPoint != null ? firstPoint.formatCode : "";
        boolean doPercentage = axisCell.visible && (firstPoint != null);
        ByteUtil.drawLine(g, referenceBox.x, origPosition, referenceBox.getRight(), origPosition, axis.primaryRow);
        Indicator tn5250 = axis.renderer;
        float labelY = 0;
        float displaceValue = axis.columns * 2;
        float displaceOtherValue = axis.offsetX / 2.0f;
        // Mode 0 leaves labelY at 0 and the title box untouched. Mode 1 places labels below the
        // box and mode 2 above it. Mode 3 places them below or above origPosition depending on
        // linkedLimSet.
        switch (axis.mode) {
            case 0:
                break;
            case 1:
                labelY = referenceBox.getBottom() + displaceValue;
                tn5250.label.boundsTarget.y = (int)(labelY + axis.offsetY);
                break;
            case 2:
                labelY = referenceBox.y - axis.offsetY;
                tn5250.label.boundsTarget.y = (int)labelY - tn5250.label.computeHeight();
                break;
            case 3:
                if (!linkedLimSet) {
                    labelY = origPosition + displaceValue;
                    tn5250.label.boundsTarget.y = (int)(labelY + axis.offsetY);
                } else {
                    labelY = origPosition - axis.offsetY;
                    tn5250.label.boundsTarget.y = (int)labelY - tn5250.label.computeHeight();
                }
                break;
        }
        // The title box is right-aligned to the reference box.
        tn5250.label.boundsTarget.x = referenceBox.getRight() - tn5250.label.boundsTarget.width;
        ArrayList<Double> axisValues = axis.items;
        axis.getMinimum();
        axis.getMaximum();
        double stepSize = axis.getStepSize();
        axis.getMinorStepSize();
        double setOffset;
        float ratio;
        if (!axis.linked) {
            for (int i = 0; i < axis.items.size(); i++) {
                double val = axisValues.get(i);
                // Only label values whose spacing to the neighbouring value matches the step
                if (i - 1 > 0) {
                    // Unlike drawAxisGrid, the step match here allows a 1e-10 tolerance.
                    if (CellsCalculations.absCombinedRatio(axisValues, i - 1, val, stepSize, stepSize) > 1e-10) continue;
                } else if (i + 1 < axisValues.size()) {
                    if (CellsCalculations.absCombinedRatio(axisValues, i + 1, val, stepSize, stepSize) > 1e-10) continue;
                }
                // maxValue maps to referenceBox.x and offset maps to the right edge. For example,
                // offset 10, maxValue 0, width 300, x 50 and val 4 give 4/10*300+50 = 170.
                ratio = (float)((val - axis.maxValue) / (axis.offset - axis.maxValue) * referenceBox.width + referenceBox.x);
                if (axis.mode != 0) {
                    String labelText;
                    double scaledIndex;
                    Color2 fallback;
                    if (axis.focused) {
                        // The division happens after ratio is taken, so the label moves to val /
                        // 100 but its position still uses the raw value. linkText stays "0%" for
                        // every later label in this loop.
                        val /= 100.0;
                        linkText = "0%";
                    }
                    fallback = axisCell.value;
                    scaledIndex = val * Math.pow(10.0, axis.renderer.getExponent());
                    Color2 labelColor;
                    if (doPercentage) {
                        labelText = LabelFormatter.format(axis.host.styleSet, scaledIndex, linkText, chart.visible);
                        labelColor = LabelFormatter.resolveColor(scaledIndex, linkText, fallback);
                    } else {
                        labelText = formatLabelValue(axis, scaledIndex);
                        labelColor = LabelFormatter.resolveColor(scaledIndex, axisCell.name, fallback);
                    }
                    // This centres the label box on the tick. Its height is reduced by the 2 *
                    // columns gap above it.
                    setOffset = ratio - displaceOtherValue;
                    float height = axis.offsetY - displaceValue;
                    IntRectangle labelRect = new IntRectangle(Math.round((float)setOffset), Math.round((float)labelY), Math.round((float)axis.offsetX), Math.round((float)height));
                    layoutLabels(g, labelRect, labelText, axisCell.getEffectiveIndex(), axisCell.getFormat(), labelColor, 1, 1);
                }
                // The tick is drawn even when mode 0 suppresses the label.
                drawTickMarks(g, axis, linkedLimSet, ratio, origPosition);
            }
        } else {
            for (int i = axis.items.size() - 1; i >= 0; i--) {
                double val = axisValues.get(i);
                // Only label values whose spacing to the neighbouring value matches the step
                if (i - 1 > 0) {
                    if (CellsCalculations.absCombinedRatio(axisValues, i - 1, val, stepSize, stepSize) > 1e-10) continue;
                } else if (i + 1 < axisValues.size()) {
                    if (CellsCalculations.absCombinedRatio(axisValues, i + 1, val, stepSize, stepSize) > 1e-10) continue;
                }
                // This is the mirror of the unlinked mapping: offset lands on referenceBox.x and
                // maxValue on the right edge. Values are also walked from last to first.
                ratio = (float)((axis.offset - val) / (axis.offset - axis.maxValue) * referenceBox.width + referenceBox.x);
                if (axis.mode != 0) {
                    String labelText;
                    double scaledIndex;
                    Color2 fallback;
                    if (axis.focused) {
                        val /= 100.0;
                        linkText = "0%";
                    }
                    fallback = axisCell.value;
                    scaledIndex = val * Math.pow(10.0, axis.renderer.getExponent());
                    Color2 labelColor;
                    if (doPercentage) {
                        labelText = LabelFormatter.format(axis.host.styleSet, scaledIndex, linkText, chart.visible);
                        labelColor = LabelFormatter.resolveColor(scaledIndex, linkText, fallback);
                    } else {
                        labelText = formatLabelValue(axis, scaledIndex);
                        labelColor = LabelFormatter.resolveColor(scaledIndex, axisCell.name, fallback);
                    }
                    setOffset = ratio - displaceOtherValue;
                    float height = axis.offsetY - displaceValue;
                    IntRectangle labelRect = new IntRectangle(Math.round((float)setOffset), Math.round((float)labelY), Math.round((float)axis.offsetX), Math.round((float)height));
                    layoutLabels(g, labelRect, labelText, axisCell.getEffectiveIndex(), axisCell.getFormat(), labelColor, 1, 1);
                }
                drawTickMarks(g, axis, linkedLimSet, ratio, origPosition);
            }
        }
        drawGridLines(g, axis, linkedLimSet, origPosition, referenceBox.x, referenceBox.getRight());
        ChartLayout.updateLayout(axis.host, tn5250);
    }

    /**
     * This returns true only when the axis is running, labels are not suppressed, no rotation is
     * needed, the type is 0 or 2, the axis is active, the chart type is not 57 or 59, and the
     * angle is neither 0 nor ±90.
     */
    public static boolean needsFallback(ChartState axis, SceneNode series) {
        if (!axis.running || axis.spacing == 3)
            return false;
        if (needsRotation(axis, series))
            return false;
        int seriesType = axis.type;
        if ((seriesType != 0 && seriesType != 2) || !axis.active)
            return false;
        switch (series.chartType) {
            case 57:
            case 59:
                return false;
            default:
                if (Math.abs(axis.tracker.getEffectiveIndex()) == 90)
                    return false;
                if (axis.tracker.getEffectiveIndex() == 0)
                    return false;
                return true;
        }
    }

    public static void drawRotatedText(AbstractGraphicsContext g, IntRectangle region, String text, int angle, Font font, Color2 color, int horizAlign, int vertAlign) {
        RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
        flags.horizontal = TextMeasurer.toAnchorFromAlign(horizAlign);
        flags.vertical = TextMeasurer.toAnchorFromAlign(vertAlign);
        // save and restore bracket the translate and rotate so that they do not leak into later
        // drawing.
        g.save();
        // The absolute value lets -90 share the 90 path. rotate(-angle) keeps the original sign.
        switch (Math.abs(angle)) {
            case 0:
                g.drawStringInRect(text, font, new SolidBrush(color), region, flags);
                break;
            case 90: {
                g.translate(region.x + region.width / 2, region.y + region.height / 2, 0);
                g.rotate(-angle, 0);
                // After the quarter turn, text runs along the region's height, so width and height
                // trade places. A zero extent becomes unbounded.
                float boxW = region.height;
                float boxH = region.width;
                g.drawString(text, font, new SolidBrush(color),
                        (float)(-region.height / 2), (float)(-region.width / 2),
                        boxW == 0 ? Float.POSITIVE_INFINITY : boxW,
                        boxH == 0 ? Float.POSITIVE_INFINITY : boxH,
                        flags);
                break;
            }
            default: {
                double diag = Math.pow(region.width, 2.0);
                diag = Calculations.addPower(region.height, 2.0, diag);
                flags.options = 0x1000;
                Vector2F size = g.delegate.measureString(text, font, (int)diag, flags);
                // The text is rotated about the region centre and drawn centred on the new origin,
                // using the measured size.
                g.translate(region.x + region.width / 2, region.y + region.height / 2, 0);
                g.rotate(-angle, 0);
                // A zero extent means unbounded
                float effW = size.x == 0 ? Float.POSITIVE_INFINITY : size.x;
                float effH = size.y == 0 ? Float.POSITIVE_INFINITY : size.y;
                g.drawString(text, font, new SolidBrush(color), -size.x / 2.0f, -size.y / 2.0f, effW, effH, flags);
                break;
            }
        }
        g.restore();
    }

}

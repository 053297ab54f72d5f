package app.chart;

import app.graphics.DrawUtil;
import app.helpers.Calculations;
import app.chart.MathUtil;
import app.layout.model.FloatPoint;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Renders chart axes: the axis line, its labels and its tick marks.
 */
public final class AxisRenderer {

    /**
     * Draws the axis line, a second line at the origin shift, the labels and the tick marks.
     * axisType 2 places each item by its category index; other types split the height into
     * labelCount equal slots. Blank settings draw nothing.
     */
    public static void drawAxis(AbstractGraphicsContext g, ChartState axis,
                                 int labelCount, IntRectangle layoutBounds) throws Exception {
        if (axis.node.settings.isBlank()) {
            return;
        }
        if (axis.axisType == 2) {
            DiagramNode dr = axis.node;
            AxisStyle display = dr.drawState;
            FloatPoint[] corners = LabelLayout2.getCornerPoints(dr);
            LabelLayout2.getAnchorPoint(dr);
            ChartState valueAxis = dr.valueAxis;
            double upper;
            double lower;
            if (valueAxis.linked) {
                upper = valueAxis.max;
                lower = valueAxis.origin;
            } else {
                upper = valueAxis.origin;
                lower = valueAxis.min;
            }
            double span = upper - lower;
            ChartState rangeAxis = dr.valueAxis;
            // Example: valueAxis min 0, max 100, origin 25, not linked gives span 25 and ratio
            // 0.25. With width 400, shift is 100 pixels. When max equals min the division gives
            // infinity or NaN. The int cast turns NaN into 0 and infinity into Integer.MAX_VALUE.
            double ratio = span / (rangeAxis.max - rangeAxis.min);
            AxisStyle axisStyle = dr.drawState;
            int shift = (int) (ratio * axisStyle.width);
            DrawUtil.drawLine(g, corners[0].x, corners[0].y, corners[0].x, corners[0].y - axisStyle.innerHeight, axis.linePaint);
            // The second axis line is drawn only for a positive shift. A zero or negative span
            // draws a single line.
            if (shift > 0) {
                float x = corners[0].x;
                float offset = shift;
                DrawUtil.drawLine(g, x + offset, corners[0].y, corners[0].x + offset,
                        corners[0].y - dr.drawState.innerHeight, axis.linePaint);
            }
            if (axis.labelPosition == 2) {
                corners[0].x = corners[0].x + shift;
            }
            ArrayList items = axis.items;
            Sheet style = axis.tracker;
            float fontHeight = style.fontHeight;
            float halfLabelHeight = axis.offsetY / 2.0F;
            float labelX = corners[0].x - axis.offsetX - fontHeight;
            DiagramNode node = axis.node;
            Iterable headers = node.childList.items;
            int maxValue = (int) axis.max;
            int minValue = (int) axis.min;
            int labelMode = axis.labelMode;
            // Each value gets one slot, and its label is centred in that slot. Example:
            // innerHeight 300 and 5 slots give slotHeight 60. A value at category index 2 is then
            // centred at 30 + 120 = 150.
            int slots = categoryIndex(labelMode, maxValue, minValue, node.visible) + 1;
            float slotHeight = display.innerHeight / slots;
            for (int index = 0; index < items.size(); index++) {
                int value = CellsCalculations.getListIntValue(axis.items, index);
                float center = slotHeight / 2.0F + categoryIndex(labelMode, value, minValue, axis.node.visible) * slotHeight;
                // Linked axes measure centres down from the top edge. Otherwise they measure up
                // from the bottom corner, since y grows downward.
                float labelY = axis.linked ? corners[0].y - dr.drawState.innerHeight + center : corners[0].y - center;
                // labelPosition 3 hides labels, and repeat keeps every repeat-th one. A repeat of
                // 0 makes the int modulo throw ArithmeticException.
                if (axis.labelPosition != 3 && index % axis.repeat == 0 && index < axis.items.size()) {
                    Color2 baseColor = style.value;
                    String text = formatValue(axis, value);
                    Color2 color = LabelFormatter.formatLabel(value, style.name, baseColor);
                    if (style.visible && dr.childList.showLabels) {
                        // the first header matching this value supplies the label text
                        Iterator iterator = headers.iterator();
                        while (iterator.hasNext()) {
                            SettingNode header = (SettingNode) iterator.next();
                            int[] indexHolder = {0};
                            // With the short-circuit &&, classify runs only when tryGetIndex
                            // succeeds. A match needs both conditions.
                            boolean matched = CategoryMatcher.tryGetIndex(header.value, dr.visible, indexHolder)
                                    && DrawUtil.classify(Integer.valueOf(value)) == 0;
                            int matchedIndex = indexHolder[0];
                            if (matched) {
                                String headerLabel = header.label;
                                text = LabelFormatter.formatLabelWith(axis.node.styleSet, value, headerLabel, dr.visible);
                                // The header colour starts from the already formatted colour, not
                                // from the base colour.
                                color = LabelFormatter.formatLabel(value, headerLabel, color);
                                break;
                            }
                        }
                    }
                    float top = labelY - halfLabelHeight;
                    float width = axis.offsetX;
                    float height = axis.offsetY;
                    int roundedX = Math.round(labelX);
                    int roundedY = Math.round(top);
                    int roundedWidth = Math.round(width);
                    int roundedHeight = Math.round(height);
                    drawTextInRect(g, new IntRectangle(roundedX, roundedY, roundedWidth, roundedHeight), text,
                            style.getFontSize(), style.getFormat(), color, 8, 1);
                }
            }
            DiagramNode tickNode = axis.node;
            AxisStyle tickStyle = tickNode.drawState;
            // Ticks are skipped when both tick types are 2 or the line paint is invisible.
            if ((axis.pageSize != 2 || axis.step != 2) && axis.linePaint.isVisible()) {
                FloatPoint[] tickCorners = LabelLayout2.getCornerPoints(tickNode);
                // a second pass draws the ticks again at the shifted axis position
                while (true) {
                    // tick mark type: 0 draws on both sides, 1 only to the right, 3 only to the left
                    int majorType = axis.pageSize;
                    boolean majorRight = majorType == 0 || majorType == 1;
                    boolean majorLeft = majorType == 0 || majorType == 3;
                    FloatPoint from;
                    FloatPoint to;
                    if (axis.linked) {
                        from = new FloatPoint(tickCorners[0].x, tickCorners[0].y - tickStyle.innerHeight);
                        to = new FloatPoint(tickCorners[0].x, tickCorners[0].y);
                    } else {
                        from = new FloatPoint(tickCorners[0].x, tickCorners[0].y);
                        to = new FloatPoint(tickCorners[0].x, tickCorners[0].y - tickStyle.innerHeight);
                    }
                    int tickMode = axis.labelMode;
                    // Category axes step one slot per category. Other axes step one unit of max -
                    // min. Example: min 0 and max 10 give 10 steps.
                    double steps = axis.categoryType == 0 && axis.axisType == 2
                            ? categoryIndex(tickMode, (int) axis.max, (int) axis.min, axis.node.visible) + 1
                            : axis.max - axis.min;
                    float toY = to.y;
                    float majorY = from.y;
                    // stepHeight takes the sign of to.y - from.y, so the same loop walks up or
                    // down the axis.
                    float stepHeight = (float) ((toY - majorY) / steps);
                    float majorX = from.x;
                    // The loop runs while majorY lies between from.y and to.y in either direction.
                    // It also runs while majorY falls in the same MathUtil.bucket as either end,
                    // so a tick that lands just past an end is still drawn.
                    while ((from.y <= majorY && majorY <= to.y) || (from.y >= majorY && majorY >= to.y)
                            || MathUtil.bucket((double) majorY) == MathUtil.bucket(from.y)
                            || MathUtil.bucket((double) majorY) == MathUtil.bucket(to.y)) {
                        if (majorRight) {
                            DrawUtil.drawLine(g, majorX, majorY, majorX + axis.axisWidth, majorY, axis.linePaint);
                        }
                        if (majorLeft) {
                            DrawUtil.drawLine(g, majorX - axis.axisWidth, majorY, majorX, majorY, axis.linePaint);
                        }
                        // The major stride is categoryIndex of the major unit times stepHeight.
                        // That product must be nonzero, or majorY never leaves the axis range and
                        // this loop never ends. The same holds when innerHeight is 0, because
                        // stepHeight is then 0.
                        majorY += categoryIndex(tickMode,
                                unitIndex(axis.labelMode, axis.majorUnitType, (int) axis.majorUnit, (int) axis.min, axis.node.visible),
                                (int) axis.min, axis.node.visible) * stepHeight;
                    }
                    int minorType = axis.step;
                    boolean minorRight = minorType == 0 || minorType == 1;
                    boolean minorLeft = minorType == 0 || minorType == 3;
                    float minorX = from.x;
                    float minorY = from.y;
                    while ((from.y <= minorY && minorY <= to.y) || (from.y >= minorY && minorY >= to.y)
                            || MathUtil.bucket((double) minorY) == MathUtil.bucket(from.y)
                            || MathUtil.bucket((double) minorY) == MathUtil.bucket(to.y)) {
                        if (minorRight) {
                            DrawUtil.drawLine(g, minorX, minorY, minorX + axis.minorTickLength, minorY, axis.linePaint);
                        }
                        if (minorLeft) {
                            DrawUtil.drawLine(g, minorX - axis.minorTickLength, minorY, minorX, minorY, axis.linePaint);
                        }
                        minorY += categoryIndex(tickMode,
                                unitIndex(axis.labelMode, axis.minorUnitType, (int) axis.minorUnit, (int) axis.min, axis.node.visible),
                                (int) axis.min, axis.node.visible) * stepHeight;
                    }
                    // A positive shift triggers a second pass along the shifted axis line. Zeroing
                    // shift caps this at two passes.
                    if (shift > 0) {
                        tickCorners[0].x = tickCorners[0].x + shift;
                        shift = 0;
                        continue;
                    }
                    return;
                }
            }
            return;
        }
        DiagramNode dr = axis.node;
        AxisStyle display = dr.drawState;
        FloatPoint[] corners = LabelLayout2.getCornerPoints(dr);
        LabelLayout2.getAnchorPoint(dr);
        ChartState valueAxis = dr.valueAxis;
        double upper;
        double lower;
        if (valueAxis.linked) {
            upper = valueAxis.max;
            lower = valueAxis.origin;
        } else {
            upper = valueAxis.origin;
            lower = valueAxis.min;
        }
        double span = upper - lower;
        ChartState rangeAxis = dr.valueAxis;
        double ratio = span / (rangeAxis.max - rangeAxis.min);
        AxisStyle axisStyle = dr.drawState;
        int shift = (int) (ratio * axisStyle.width);
        DrawUtil.drawLine(g, corners[0].x, corners[0].y, corners[0].x, corners[0].y - axisStyle.innerHeight, axis.linePaint);
        if (shift > 0) {
            float x = corners[0].x;
            float offset = shift;
            DrawUtil.drawLine(g, x + offset, corners[0].y, corners[0].x + offset,
                    corners[0].y - dr.drawState.innerHeight, axis.linePaint);
        }
        if (axis.labelPosition == 2) {
            corners[0].x = corners[0].x + shift;
        }
        Sheet style = axis.tracker;
        float fontHeight = style.fontHeight;
        // This branch places labels using categoryOffsetX, not offsetX.
        float labelX = corners[0].x - axis.categoryOffsetX - fontHeight;
        float plotHeight = dr.drawState.innerHeight;
        float count = labelCount;
        // count is a float, so a labelCount of 0 gives an infinite slotHeight instead of throwing,
        // and the label loop is skipped.
        float slotHeight = plotHeight / count;
        ArrayList headers = axis.node.childList.items;
        boolean useHeaders = style.visible && headers.size() > 0;
        for (int index = 0; index < labelCount; index++) {
            // Example: innerHeight 300 and labelCount 4 give slotHeight 75, so index 1 is centred
            // at 112.5.
            double center = (double) (index * slotHeight) + slotHeight / 2.0F;
            // Subtracting half of scaleX, the label box height, centres the box on the slot.
            float labelY = (float) (axis.linked ? corners[0].y - dr.drawState.innerHeight + center : corners[0].y - center)
                    - axis.scaleX / 2.0F;
            // The index check covers items shorter than labelCount.
            if (axis.labelPosition != 3 && index % axis.repeat == 0 && index < axis.items.size()) {
                Color2 baseColor = style.value;
                Color2 color;
                String text;
                if (!useHeaders) {
                    text = formatValue(axis, axis.items.get(index));
                    color = LabelFormatter.formatLabel(axis.items.get(index), style.name, baseColor);
                } else {
                    String headerLabel;
                    // A label without a matching header gets an empty header label.
                    if (index < headers.size()) {
                        headerLabel = ((SettingNode) headers.get(index)).label;
                    } else {
                        headerLabel = "";
                    }
                    if (index < headers.size()) {
                        boolean headerVisible = ((SettingNode) headers.get(index)).visible;
                    }
                    text = LabelFormatter.formatLabelWith(axis.node.styleSet, axis.items.get(index), headerLabel, dr.visible);
                    color = LabelFormatter.formatLabel(axis.items.get(index), headerLabel, baseColor);
                }
                float width = axis.categoryOffsetX;
                float height = axis.scaleX;
                int roundedX = Math.round(labelX);
                int roundedY = Math.round(labelY);
                int roundedWidth = Math.round(width);
                int roundedHeight = Math.round(height);
                drawTextInRect(g, new IntRectangle(roundedX, roundedY, roundedWidth, roundedHeight), text,
                        style.getFontSize(), style.getFormat(), color, 8, 1);
            }
        }
        DiagramNode tickNode = axis.node;
        AxisStyle tickStyle = tickNode.drawState;
        if ((axis.pageSize != 2 || axis.step != 2) && axis.linePaint.isVisible()) {
            FloatPoint[] tickCorners = LabelLayout2.getCornerPoints(tickNode);
            // a second pass draws the ticks again at the shifted axis position
            passes:
            while (true) {
                // tick mark type: 0 draws on both sides, 1 only to the right, 3 only to the left
                int majorType = axis.pageSize;
                boolean majorRight = majorType == 0 || majorType == 1;
                boolean majorLeft = majorType == 0 || majorType == 3;
                int minorType = axis.step;
                boolean minorRight = minorType == 0 || minorType == 1;
                boolean minorLeft = minorType == 0 || minorType == 3;
                FloatPoint from;
                FloatPoint to;
                if (axis.linked) {
                    from = new FloatPoint(tickCorners[0].x, tickCorners[0].y - tickStyle.innerHeight);
                    to = new FloatPoint(tickCorners[0].x, tickCorners[0].y);
                } else {
                    from = new FloatPoint(tickCorners[0].x, tickCorners[0].y);
                    to = new FloatPoint(tickCorners[0].x, tickCorners[0].y - tickStyle.innerHeight);
                }
                float toY = to.y;
                float majorY = from.y;
                float stepHeight = (toY - majorY) / count;
                float tickX = from.x;
                // Each iteration draws a major tick at majorY and a minor tick offset from it.
                // Once majorY has left the axis range, one last minor tick is tried, and then the
                // pass ends or restarts.
                while (true) {
                    if (!((from.y <= majorY && majorY <= to.y) || (from.y >= majorY && majorY >= to.y))
                            && MathUtil.bucket((double) majorY) != MathUtil.bucket(from.y)
                            && MathUtil.bucket((double) majorY) != MathUtil.bucket(to.y)) {
                        // The minor tick is only considered here when half a stride still reaches
                        // back onto the axis.
                        float minorOffset = axis.stripeCount * stepHeight;
                        float upperY = to.y;
                        float lowerY = from.y;
                        if (minorOffset > upperY - lowerY) {
                            float minorY = majorY - minorOffset / 2.0F;
                            if (lowerY <= minorY && minorY <= upperY || from.y >= minorY && minorY >= to.y
                                    || MathUtil.bucket((double) minorY) == MathUtil.bucket(from.y)
                                    || MathUtil.bucket((double) minorY) == MathUtil.bucket(to.y)) {
                                if (minorRight) {
                                    DrawUtil.drawLine(g, tickX, minorY, tickX + axis.axisWidth, minorY, axis.linePaint);
                                }
                                if (minorLeft) {
                                    DrawUtil.drawLine(g, tickX - axis.axisWidth, minorY, tickX, minorY, axis.linePaint);
                                }
                            }
                        }
                        if (shift > 0) {
                            tickCorners[0].x = tickCorners[0].x + shift;
                            shift = 0;
                            // The shift is zeroed first, so this restart happens at most once.
                            continue passes;
                        }
                        break passes;
                    }
                    if (from.y <= majorY && majorY <= to.y || from.y >= majorY && majorY >= to.y
                            || MathUtil.bucket((double) majorY) == MathUtil.bucket(from.y)
                            || MathUtil.bucket((double) majorY) == MathUtil.bucket(to.y)) {
                        if (majorRight) {
                            DrawUtil.drawLine(g, tickX, majorY, tickX + axis.axisWidth, majorY, axis.linePaint);
                        }
                        if (majorLeft) {
                            DrawUtil.drawLine(g, tickX - axis.axisWidth, majorY, tickX, majorY, axis.linePaint);
                        }
                    }
                    float minorY = Calculations.subtractQuotientProduct(axis.stripeCount, stepHeight, 2.0F, majorY);
                    if (from.y <= minorY && minorY <= to.y || from.y >= minorY && minorY >= to.y
                            || MathUtil.bucket((double) minorY) == MathUtil.bucket(from.y)
                            || MathUtil.bucket((double) minorY) == MathUtil.bucket(to.y)) {
                        if (minorRight) {
                            DrawUtil.drawLine(g, tickX, minorY, tickX + axis.axisWidth, minorY, axis.linePaint);
                        }
                        if (minorLeft) {
                            DrawUtil.drawLine(g, tickX - axis.axisWidth, minorY, tickX, minorY, axis.linePaint);
                        }
                    }
                    // The stride is stripeCount slots. A stripeCount of 0, or a count of 0, leaves
                    // majorY fixed, and the loop only exits once majorY leaves the range.
                    majorY += axis.stripeCount * stepHeight;
                }
            }
        }
        boolean valueLinked = dr.valueAxis.linked;
        ArrayList[] levels = dr.childList.lists;
        // Level labels need at least one level, a header, and labels that are not hidden. The
        // first level must hold an entry, or get(0) throws.
        if (levels != null && levels.length > 0 && headers.size() > 0 && axis.labelPosition != 3) {
            SettingNode first = (SettingNode) levels[0].get(0);
            String text = LabelFormatter.formatLabelWith(axis.node.styleSet, first.value, first.label, dr.visible);
            TextLayoutUtil.measureTextWithPaddingDefault(axis.node.canvas, text, 0, style.getFormat(),
                    new Vector2F(layoutBounds.width, layoutBounds.height), 1, 1);
            // Levels start at the bottom corner, or at the top when linked.
            float levelY = !axis.linked ? corners[0].y : corners[0].y - dr.drawState.innerHeight;
            // One font-height column is reserved per level plus one, left of the axis. Example: 3
            // levels at fontHeight 12 start 48 + offsetX left of the axis.
            float levelX = corners[0].x - (levels.length + 1) * fontHeight - axis.offsetX;
            drawLabelColumns(g, levels, true, axis, style, slotHeight, layoutBounds, fontHeight, corners[0].x, levelX, levelY);
        }
    }
}

package app.chart;

import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.Font;
import app.layout.model.Vector2F;
import drawing.brush.Path2;
import java.util.ArrayList;

/**
 * Draws the horizontal bars of a bar chart: each bar runs along the value axis from its start over
 * its length and is barWidth high, ending at barY (the bars of a category are stacked upwards from
 * the bottom of the plot).
 */
public class SeriesRenderer {

    /**
     * Fills the bar with the point's fill and outlines it with its border; a negative length runs
     * to the left of the start. With a depth (spacing) the top and side faces are drawn as well.
     * The point keeps the drawn rectangle in bounds.
     */
    public static void drawBar(AbstractGraphicsContext g, DataPoint2 point, PlotContext c, float barY, float barWidth,
            float spacing, float start, float length, double endValue) throws Exception {
        float left = length < 0 ? start + length : start;
        float width = Math.abs(length);
        float top = barY - barWidth;
        Bounds rect = new Bounds(left, top, width, barWidth);
        point.bounds = rect;
        if (spacing > 0) {
            // Top and right faces of the 3-D bar: the depth projected with the chart's rotation
            // (folded into 0 to 45 degrees) and elevation (textSize), as the floor is.
            int rotation = (c.rotation % 360) % 90;
            if (rotation >= 45) {
                rotation = 90 - rotation;
            }
            float dx = (float) (spacing * Math.sin(Math.toRadians(rotation)));
            float dy = (float) (spacing * Math.sin(Math.toRadians(c.textSize)));
            float right = left + width;
            Path2 faces = new Path2();
            faces.addPolygon(new FloatPoint[] {new FloatPoint(left, top), new FloatPoint(left + dx, top - dy),
                    new FloatPoint(right + dx, top - dy), new FloatPoint(right, top)});
            faces.addPolygon(new FloatPoint[] {new FloatPoint(right, top), new FloatPoint(right + dx, top - dy),
                    new FloatPoint(right + dx, barY - dy), new FloatPoint(right, barY)});
            Brush brush = ElementConverter.createDefaultBrush(point.fill, rect);
            try {
                g.drawPathWithBrush(brush, faces);
            } finally {
                brush.dispose();
            }
        }
        ElementConverter.fillBounds(g, rect, point.fill);
        if (point.font != null) {
            point.font.drawLine(g, left, top, left + width, top);
            point.font.drawLine(g, left + width, top, left + width, barY);
            point.font.drawLine(g, left + width, barY, left, barY);
            point.font.drawLine(g, left, barY, left, top);
        }
    }

    /** Label anchor of a bar: its far end, halfway up the bar. */
    public static FloatPoint barPosition(PlotContext c, float barY, float barWidth, float spacing, float start, float length) {
        return new FloatPoint(start + length, barY - barWidth / 2.0F);
    }

    /** Label anchor of a stacked segment: its centre. */
    public static FloatPoint segmentPosition(PlotContext c, float barY, float barWidth, float spacing, float start, float length) {
        return new FloatPoint(start + length / 2.0F, barY - barWidth / 2.0F);
    }

    /**
     * Adds a segment [point, barY, start, length, endValue] to the category's segments, kept in
     * order of their start values along the value axis (reversed axis: descending), so they are
     * drawn from one end of the axis to the other.
     */
    public static void addBarSegment(double startValue, Object[] segment, ArrayList segments, AxisScale valueAxis) {
        int at = segments.size();
        for (int i = 0; i < segments.size(); i++) {
            double other = (Double) ((Object[]) segments.get(i))[5];
            if (valueAxis.reversed ? startValue > other : startValue < other) {
                at = i;
                break;
            }
        }
        Object[] entry = new Object[6];
        System.arraycopy(segment, 0, entry, 0, 5);
        entry[5] = Double.valueOf(startValue);
        segments.add(at, entry);
    }

    /**
     * The stack of a bar of a percent-stacked chart: start[0] holds the point's value on entry and
     * receives it as a percentage of the category's total (the sum of the absolute values the
     * series hold at the point, hidden and error points left out); end[0] receives the stack's top,
     * that share added to the shares of the same sign that the earlier series hold at the point.
     * Whether any of the bar from top minus share to top lies between the axis ends; the caller
     * passes them as the axis does, maximum first.
     */
    public static boolean resolvePercentRange(double[] start, double[] end, ArrayList series, int seriesIndex, int pointIndex,
            double axisMax, double axisMin) {
        double value = start[0];
        double total = 0.0;
        double base = 0.0;
        for (int i = 0; i < series.size(); i++) {
            DataPoint2 point = ((Series) series.get(i)).links.get(pointIndex);
            if (point != null && !point.isHidden() && !point.isError()) {
                total += Math.abs(point.numericValue);
                if (i < seriesIndex && (point.numericValue < 0) == (value < 0)) {
                    base += point.numericValue;
                }
            }
        }
        if (total == 0.0) {
            return false;
        }
        start[0] = value / total * 100.0;
        end[0] = base / total * 100.0 + start[0];
        double low = Math.min(end[0] - start[0], end[0]);
        double high = Math.max(end[0] - start[0], end[0]);
        return high >= Math.min(axisMin, axisMax) && low <= Math.max(axisMin, axisMax);
    }

    /**
     * Bars of shares (types 11, 26, 33 and 55): the bars with a start and an end value with every
     * value taken as its percentage of the category's total (resolvePercentRange), on the percent
     * axis. One bar per category, each series a segment of it, clamped to the draw area and drawn
     * in order along the value axis; labels sit on the segment centres, after all bars.
     */
    public static void drawFloatingGroup(AbstractGraphicsContext g, PlotContext c, double vZero, int numberOfSlots)
            throws Exception {
        final PlotSeriesList seriesList = c.series;
        final AxisScale valueAxis = c.topPort;
        final AxisScale categoryAxis = c.leftPort;
        double rangeStart;
        double rangeLength;
        if (valueAxis.reversed) {
            rangeStart = valueAxis.getScaledOffset();
            rangeLength = rangeStart - valueAxis.getMaxValue();
        } else {
            rangeStart = valueAxis.getMaxValue();
            rangeLength = valueAxis.getScaledOffset() - rangeStart;
        }
        float left = c.drawState.left;
        float right = left + c.drawState.innerWidth;
        float zeroPosition = (float) Math.abs(rangeStart / (float) rangeLength) * c.drawState.innerWidth + left;
        ArrayList labelPositions = new ArrayList<>();
        float slotHeight = c.drawState.innerHeight / numberOfSlots;
        double axisMax = valueAxis.offset;
        double axisMin = valueAxis.maxValue;
        // All series share one bar per category, so the slot counts a single series.
        float barWidth = c.drawState.scaledSize(true, numberOfSlots, 1);
        float spacing = c.drawState.scaledWidth();
        float gap = c.fillWidth * barWidth / 100.0F;
        ArrayList items = seriesList.getSeriesItems();
        for (int slot = 0; slot < numberOfSlots; slot++) {
            ArrayList segments = new ArrayList<>();
            float barY = c.drawState.bottom - (gap / 2.0F + slot * slotHeight);
            int pointIndex = categoryAxis.reversed ? numberOfSlots - 1 - slot : slot;
            for (int itemIdx = 0; itemIdx < items.size(); itemIdx++) {
                Series node = (Series) items.get(itemIdx);
                DataPoint2 point = node.links.get(pointIndex);
                if (point != null && !point.isHidden() && !point.isError()) {
                    double[] start = {point.numericValue};
                    double[] end = {0.0};
                    if (resolvePercentRange(start, end, items, itemIdx, pointIndex, valueAxis.getScaledOffset(),
                            valueAxis.getMaxValue())) {
                        double range = axisMax - axisMin;
                        double axisWidth = c.drawState.innerWidth;
                        float valueLength = (float) (axisWidth * (start[0] / range));
                        float baseLength = (float) (axisWidth * (end[0] / range)) - valueLength;
                        float barStart;
                        float barEnd;
                        if (valueAxis.reversed) {
                            barStart = zeroPosition - baseLength;
                            barEnd = barStart - valueLength;
                        } else {
                            barStart = zeroPosition + baseLength;
                            barEnd = barStart + valueLength;
                        }
                        barStart = Math.max(left, Math.min(right, barStart));
                        barEnd = Math.max(left, Math.min(right, barEnd));
                        float barLength = barEnd - barStart;
                        addBarSegment(start[0], new Object[]{point, barY, barStart, barLength, end[0]}, segments, valueAxis);
                        labelPositions.add(new Object[]{Integer.valueOf(node.getIndex()), Integer.valueOf(pointIndex),
                                segmentPosition(c, barY, barWidth, spacing, barStart, barLength)});
                    }
                }
            }
            for (int segIdx = 0; segIdx < segments.size(); segIdx++) {
                Object[] segment = (Object[]) segments.get(segIdx);
                drawBar(g, (DataPoint2) segment[0], c, (Float) segment[1], barWidth, spacing, (Float) segment[2],
                        (Float) segment[3], (Double) segment[4]);
            }
        }
        drawDataLabels(g, c, labelPositions);
    }

    /**
     * Draws the data labels of the points listed as {series index, point index, anchor}, after all
     * shapes so none covers a label. A label that shows anything (requiresEvaluation) is centred on
     * its anchor in its text box's font and colour. Its text, as LabelFormatter2.labelText for the
     * other engine: the formula (custom text) as it stands, else series name (linked), category
     * (flagged) and value (selected, in the label's number format) joined by its separator.
     */
    public static void drawDataLabels(AbstractGraphicsContext g, PlotContext c, ArrayList labelPositions) throws Exception {
        for (int i = 0; i < labelPositions.size(); i++) {
            Object[] entry = (Object[]) labelPositions.get(i);
            int seriesIndex = ((Integer) entry[0]).intValue();
            int pointIndex = ((Integer) entry[1]).intValue();
            FloatPoint anchor = (FloatPoint) entry[2];
            Series series = null;
            for (Object item : c.series.getSeriesItems()) {
                if (((Series) item).getIndex() == seriesIndex) {
                    series = (Series) item;
                }
            }
            if (series == null) {
                continue;
            }
            LabelStyle label = series.links.getItem(pointIndex).label;
            if (label == null || !label.visible || !label.requiresEvaluation()) {
                continue;
            }
            String text = label.formula;
            if (StringUtil.isEmpty(text)) {
                ArrayList parts = new ArrayList();
                if (label.linked) {
                    parts.add(series.getName());
                }
                if (label.flagged) {
                    // The category cell in its own format, as the category axis labels it.
                    parts.add(pointIndex < c.series.categories.size()
                            ? LabelFormatter.format(c.styleSet, ((Category2) c.series.categories.get(pointIndex)).value,
                                    ((Category2) c.series.categories.get(pointIndex)).formula, c.visible)
                            : Integer.toString(pointIndex + 1));
                }
                if (label.selected) {
                    parts.add(LabelFormatter.format(c.styleSet, series.links.getItem(pointIndex).value, label.normalizeExponent(), c.visible));
                }
                StringBuilder joined = new StringBuilder();
                for (int k = 0; k < parts.size(); k++) {
                    if (k > 0) {
                        joined.append(label.getSeparator());
                    }
                    joined.append((String) parts.get(k));
                }
                text = joined.toString();
            }
            Font font = label.core.getModel();
            Vector2F size = TextMeasurer.measureWrappedTextLayout(g, text, font, new Vector2F(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY));
            Bounds bounds = new Bounds(anchor.x - size.x / 2.0F, anchor.y - size.y / 2.0F, size.x, size.y);
            TextMeasurer.drawRotatedText(g, bounds, text, 0, font, label.core.getPalette(), 1, 1, 0, 0);
        }
    }
}

package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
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
            // Top and right faces of the 3-D bar, shifted by the depth up and to the right.
            ElementConverter.fillBounds(g, new Bounds(left + spacing, top - spacing, width, spacing), point.fill);
            ElementConverter.fillBounds(g, new Bounds(left + width, top - spacing, spacing, barWidth), point.fill);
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
}

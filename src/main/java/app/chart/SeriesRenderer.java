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
                        addBarSegment(end[0] - start[0], new Object[]{point, barY, barStart, barLength, end[0]}, segments, valueAxis);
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
    /**
     * The shift of one step back in depth: the depth projected with the chart's rotation (folded
     * into 0 to 45 degrees) and elevation (textSize), as the bar faces are. x right, y up.
     */
    public static float[] depthStep(PlotContext c, float depth) {
        int rotation = (c.rotation % 360) % 90;
        if (rotation >= 45) {
            rotation = 90 - rotation;
        }
        return new float[] {(float) (depth * Math.sin(Math.toRadians(rotation))),
                (float) (depth * Math.sin(Math.toRadians(c.textSize)))};
    }

    /** The height of a value over the zero line of the value axis (negative below it), in pixels. */
    public static float valueHeight(PlotContext c, double value, double axisZero) {
        AxisScale valueAxis = c.topPort;
        float height = (float) ((value - axisZero) / (valueAxis.offset - valueAxis.maxValue) * c.drawState.innerHeight);
        return valueAxis.reversed ? -height : height;
    }

    /**
     * Fills the path with the point's fill (sized to box) and outlines it with the point's border,
     * as the bar faces are.
     */
    public static void fillShape(AbstractGraphicsContext g, DataPoint2 point, Path2 path, Bounds box) throws Exception {
        Brush brush = ElementConverter.createDefaultBrush(point.fill, box);
        try {
            g.drawPathWithBrush(brush, path);
        } finally {
            brush.dispose();
        }
        if (point.font != null && point.font.hasValue()) {
            g.strokePath(point.font.createPen(), path);
        }
    }

    /** The bounds of the points. */
    public static Bounds boundsOf(ArrayList points) {
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            FloatPoint p = (FloatPoint) points.get(i);
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
        }
        return new Bounds(minX, minY, maxX - minX, maxY - minY);
    }

    /**
     * Areas in rows of depth (type 3, the area type with a series axis): each series stands in its
     * own row, the first in front and each later one a row further back, as drawBarGroup places
     * its columns. A row's area joins its points, one at the middle of each category's band, down
     * to the zero line (zeroY) of the row; its top edge runs back over the row's depth (the gap
     * depth, strokeWidth, taken off as for the columns). Hidden and error points are left out.
     * Rows are drawn from the back; the labels sit on the points, after all areas.
     */
    public static void drawAreaRows(AbstractGraphicsContext g, PlotContext c, float zeroY, double vZero,
            int numberOfSlots) throws Exception {
        ArrayList items = c.series.getSeriesItems();
        if (items.size() == 0 || numberOfSlots == 0) {
            return;
        }
        AxisScale valueAxis = c.topPort;
        double axisZero = valueAxis.scaled ? MathUtil2.log10(vZero) : vZero;
        float slotWidth = c.drawState.innerWidth / numberOfSlots;
        float rowDepth = c.drawState.depth / items.size();
        float[] step = depthStep(c, rowDepth);
        float[] thickness = depthStep(c, rowDepth / (c.strokeWidth / 100.0F + 1.0F));
        ArrayList labelPositions = new ArrayList<>();
        for (int itemIdx = items.size() - 1; itemIdx >= 0; itemIdx--) {
            Series node = (Series) items.get(itemIdx);
            float base = zeroY - step[1] * itemIdx;
            ArrayList top = new ArrayList<>();
            DataPoint2 style = null;
            for (int slot = 0; slot < numberOfSlots; slot++) {
                int pointIndex = c.leftPort.reversed ? numberOfSlots - 1 - slot : slot;
                DataPoint2 point = node.links.get(pointIndex);
                if (point != null && !point.isHidden() && !point.isError()) {
                    float x = c.drawState.left + (slot + 0.5F) * slotWidth + step[0] * itemIdx;
                    FloatPoint p = new FloatPoint(x, base - valueHeight(c, valueAxis.toAxisValue(point.value), axisZero));
                    top.add(p);
                    if (style == null) {
                        style = point;
                    }
                    labelPositions.add(new Object[]{Integer.valueOf(node.getIndex()), Integer.valueOf(pointIndex), p});
                }
            }
            if (style != null) {
                drawAreaBand(g, style, top, null, base, thickness);
            }
        }
        drawDataLabels(g, c, labelPositions);
    }

    /**
     * Stacked areas (types 4 and 5; percent takes every value as its percentage of the category's
     * total): one row, each series an area from the sum of the earlier series' values to that sum
     * plus its own, clamped to the draw area, with its top edge running back over the depth. The
     * series are drawn in order, so a later area lies over the earlier one's top edge. Hidden and
     * error points count as 0.
     */
    public static void drawStackedAreas(AbstractGraphicsContext g, PlotContext c, float zeroY, double vZero,
            int numberOfSlots, boolean percent) throws Exception {
        ArrayList items = c.series.getSeriesItems();
        if (items.size() == 0 || numberOfSlots == 0) {
            return;
        }
        float slotWidth = c.drawState.innerWidth / numberOfSlots;
        float bottom = c.drawState.bottom;
        float topEdge = bottom - c.drawState.innerHeight;
        float[] thickness = depthStep(c, c.drawState.depth / (c.strokeWidth / 100.0F + 1.0F));
        double[] sums = new double[numberOfSlots];
        double[] totals = new double[numberOfSlots];
        for (int slot = 0; slot < numberOfSlots; slot++) {
            for (int itemIdx = 0; itemIdx < items.size(); itemIdx++) {
                DataPoint2 point = ((Series) items.get(itemIdx)).links.get(slot);
                if (point != null && !point.isHidden() && !point.isError()) {
                    totals[slot] += Math.abs(point.numericValue);
                }
            }
        }
        ArrayList labelPositions = new ArrayList<>();
        for (int itemIdx = 0; itemIdx < items.size(); itemIdx++) {
            Series node = (Series) items.get(itemIdx);
            ArrayList top = new ArrayList<>();
            ArrayList under = new ArrayList<>();
            DataPoint2 style = null;
            for (int slot = 0; slot < numberOfSlots; slot++) {
                int pointIndex = c.leftPort.reversed ? numberOfSlots - 1 - slot : slot;
                DataPoint2 point = node.links.get(pointIndex);
                double value = 0.0;
                boolean shown = point != null && !point.isHidden() && !point.isError();
                if (shown) {
                    value = point.numericValue;
                    if (percent) {
                        value = totals[pointIndex] == 0.0 ? 0.0 : value / totals[pointIndex] * 100.0;
                    }
                    if (style == null) {
                        style = point;
                    }
                }
                float x = c.drawState.left + (slot + 0.5F) * slotWidth;
                float y0 = Math.max(topEdge, Math.min(bottom, zeroY - valueHeight(c, sums[pointIndex], vZero)));
                sums[pointIndex] += value;
                float y1 = Math.max(topEdge, Math.min(bottom, zeroY - valueHeight(c, sums[pointIndex], vZero)));
                FloatPoint p = new FloatPoint(x, y1);
                top.add(p);
                under.add(0, new FloatPoint(x, y0));
                if (shown) {
                    labelPositions.add(new Object[]{Integer.valueOf(node.getIndex()), Integer.valueOf(pointIndex),
                            new FloatPoint(x, (y0 + y1) / 2.0F)});
                }
            }
            if (style != null) {
                drawAreaBand(g, style, top, under, zeroY, thickness);
            }
        }
        drawDataLabels(g, c, labelPositions);
    }

    /**
     * The front face of an area (top points, then the points of under in the order given, or the
     * base line below the first and last point when under is null) and the faces of its top edge
     * running back by thickness (x right, y up).
     */
    public static void drawAreaBand(AbstractGraphicsContext g, DataPoint2 style, ArrayList top, ArrayList under,
            float base, float[] thickness) throws Exception {
        ArrayList outline = new ArrayList<>(top);
        if (under == null) {
            outline.add(new FloatPoint(((FloatPoint) top.get(top.size() - 1)).x, base));
            outline.add(new FloatPoint(((FloatPoint) top.get(0)).x, base));
        } else {
            outline.addAll(under);
        }
        Bounds box = boundsOf(outline);
        if (thickness[0] != 0.0F || thickness[1] != 0.0F) {
            for (int i = 0; i + 1 < top.size(); i++) {
                FloatPoint a = (FloatPoint) top.get(i);
                FloatPoint b = (FloatPoint) top.get(i + 1);
                Path2 face = new Path2();
                face.addPolygon(new FloatPoint[] {a, b, new FloatPoint(b.x + thickness[0], b.y - thickness[1]),
                        new FloatPoint(a.x + thickness[0], a.y - thickness[1])});
                fillShape(g, style, face, box);
            }
        }
        Path2 front = new Path2();
        front.addPolygon((FloatPoint[]) outline.toArray(new FloatPoint[0]));
        fillShape(g, style, front, box);
    }

    /**
     * Ribbons in rows of depth (type 43, the line type with a series axis): each series a ribbon
     * through its points (one at the middle of each category's band) standing in its own row, the
     * first in front, as drawAreaRows places its areas; each piece between two shown points is
     * a face running back over the row's depth in the point's fill and border. Rows are drawn from
     * the back; the labels sit on the points, after all ribbons.
     */
    public static void drawRibbonRows(AbstractGraphicsContext g, PlotContext c, float zeroY, double vZero,
            int numberOfSlots) throws Exception {
        ArrayList items = c.series.getSeriesItems();
        if (items.size() == 0 || numberOfSlots == 0) {
            return;
        }
        AxisScale valueAxis = c.topPort;
        double axisZero = valueAxis.scaled ? MathUtil2.log10(vZero) : vZero;
        float slotWidth = c.drawState.innerWidth / numberOfSlots;
        float rowDepth = c.drawState.depth / items.size();
        float[] step = depthStep(c, rowDepth);
        float[] thickness = depthStep(c, rowDepth / (c.strokeWidth / 100.0F + 1.0F));
        ArrayList labelPositions = new ArrayList<>();
        for (int itemIdx = items.size() - 1; itemIdx >= 0; itemIdx--) {
            Series node = (Series) items.get(itemIdx);
            float base = zeroY - step[1] * itemIdx;
            FloatPoint last = null;
            for (int slot = 0; slot < numberOfSlots; slot++) {
                int pointIndex = c.leftPort.reversed ? numberOfSlots - 1 - slot : slot;
                DataPoint2 point = node.links.get(pointIndex);
                if (point == null || point.isHidden() || point.isError()) {
                    last = null;
                    continue;
                }
                float x = c.drawState.left + (slot + 0.5F) * slotWidth + step[0] * itemIdx;
                FloatPoint p = new FloatPoint(x, base - valueHeight(c, valueAxis.toAxisValue(point.value), axisZero));
                if (last != null) {
                    FloatPoint[] face = {last, p, new FloatPoint(p.x + thickness[0], p.y - thickness[1]),
                            new FloatPoint(last.x + thickness[0], last.y - thickness[1])};
                    Path2 path = new Path2();
                    path.addPolygon(face);
                    ArrayList corners = new ArrayList<>(java.util.Arrays.asList(face));
                    fillShape(g, point, path, boundsOf(corners));
                }
                last = p;
                labelPositions.add(new Object[]{Integer.valueOf(node.getIndex()), Integer.valueOf(pointIndex), p});
            }
        }
        drawDataLabels(g, c, labelPositions);
    }

    /**
     * A pie with depth (types 45 and 48) of the first series: the slices, in the order of the
     * points from the series' first-slice angle (rotationDeg, 0 at the top, clockwise), share the
     * sum of the absolute values shown; a point's explosion (angle, a percentage of the radius)
     * moves its slice out along its middle. The pie is an ellipse tilted by the elevation
     * (textSize) with the depth below it, as large as the draw area allows with room for the
     * largest explosion; the sides of the front half are drawn before the tops. Labels sit on
     * the slice middles at two thirds of the radius, after all slices.
     */
    public static void drawPieSlices(AbstractGraphicsContext g, PlotContext c) throws Exception {
        ArrayList items = c.series.getSeriesItems();
        if (items.size() == 0) {
            return;
        }
        Series node = (Series) items.get(0);
        DataPointList points = node.links;
        int count = points.getCount();
        double total = 0.0;
        double maxExplosion = 0.0;
        for (int i = 0; i < count; i++) {
            DataPoint2 point = points.get(i);
            if (point != null && !point.isHidden() && !point.isError()) {
                total += Math.abs(point.numericValue);
                maxExplosion = Math.max(maxExplosion, point.angle / 100.0);
            }
        }
        if (total == 0.0) {
            return;
        }
        LayoutState state = c.drawState;
        float tilt = (float) Math.max(0.1, Math.sin(Math.toRadians(c.textSize)));
        float depth = state.depth > 0 ? state.depth : (float) (state.innerWidth * 0.1 * Math.cos(Math.toRadians(c.textSize)));
        float width = Math.min(state.innerWidth, (state.innerHeight - depth) / tilt) / (float) (1.0 + maxExplosion);
        float height = width * tilt;
        float cx = state.left + state.innerWidth / 2.0F;
        float cy = state.bottom - state.innerHeight / 2.0F - depth / 2.0F;
        float[] starts = new float[count];
        float[] sweeps = new float[count];
        float[] shiftX = new float[count];
        float[] shiftY = new float[count];
        float angle = node.rotationDeg - 90.0F;
        for (int i = 0; i < count; i++) {
            DataPoint2 point = points.get(i);
            if (point == null || point.isHidden() || point.isError()) {
                continue;
            }
            starts[i] = angle;
            sweeps[i] = (float) (Math.abs(point.numericValue) / total * 360.0);
            double middle = Math.toRadians(angle + sweeps[i] / 2.0F);
            shiftX[i] = (float) (Math.cos(middle) * width / 2.0F * point.angle / 100.0);
            shiftY[i] = (float) (Math.sin(middle) * height / 2.0F * point.angle / 100.0);
            angle += sweeps[i];
        }
        Bounds box = new Bounds(cx - width / 2.0F, cy - height / 2.0F, width, height + depth);
        for (int i = 0; i < count; i++) {
            if (sweeps[i] == 0.0F) {
                continue;
            }
            // The side shows where the slice's rim lies in the front half (0 to 180, y down).
            float from = ((starts[i] % 360.0F) + 360.0F) % 360.0F;
            float to = from + sweeps[i];
            for (float lap = 0.0F; lap <= 360.0F; lap += 360.0F) {
                float a = Math.max(from, lap);
                float b = Math.min(to, lap + 180.0F);
                if (a < b) {
                    float x = cx - width / 2.0F + shiftX[i];
                    float y = cy - height / 2.0F + shiftY[i];
                    Path2 side = new Path2();
                    side.addArc(x, y, width, height, a, b - a);
                    side.addArc(x, y + depth, width, height, b, a - b);
                    side.closeFigure();
                    fillShape(g, points.get(i), side, box);
                }
            }
        }
        ArrayList labelPositions = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (sweeps[i] == 0.0F) {
                continue;
            }
            float x = cx - width / 2.0F + shiftX[i];
            float y = cy - height / 2.0F + shiftY[i];
            Path2 top = new Path2();
            top.addPie(x, y, width, height, starts[i], sweeps[i]);
            fillShape(g, points.get(i), top, box);
            double middle = Math.toRadians(starts[i] + sweeps[i] / 2.0F);
            labelPositions.add(new Object[]{Integer.valueOf(node.getIndex()), Integer.valueOf(i),
                    new FloatPoint((float) (cx + shiftX[i] + Math.cos(middle) * width / 3.0),
                            (float) (cy + shiftY[i] + Math.sin(middle) * height / 3.0))});
        }
        drawDataLabels(g, c, labelPositions);
    }
}

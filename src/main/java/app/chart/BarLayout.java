package app.chart;

import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.IntRectangle;
import drawing.brush.Path2;
import java.util.ArrayList;

/**
 * Plot-area steps of the bar and column layout.
 */
public class BarLayout {

    /** True for the chart types that have a series (depth) axis, the set the centre port runs for. */
    public static boolean hasSeriesAxis(PlotContext c) {
        int type = c.getChartType();
        return type == 3 || type == 17 || type == 27 || type == 34 || type == 43 || type == 56;
    }

    /**
     * Fills the inner plot rectangle of the draw state (left, bottom, innerWidth, innerHeight)
     * with its fill (axisModel, white by default) and outlines it with its pen (renderer, black).
     */
    public static void drawPlotBackground(AbstractGraphicsContext g, PlotContext c, boolean horizontal) throws Exception {
        LayoutState state = c.drawState;
        float top = state.bottom - state.innerHeight;
        float right = state.left + state.innerWidth;
        ElementConverter.fillBounds(g, new Bounds(state.left, top, state.innerWidth, state.innerHeight), state.axisModel);
        state.renderer.drawLine(g, state.left, top, right, top);
        state.renderer.drawLine(g, right, top, right, state.bottom);
        state.renderer.drawLine(g, right, state.bottom, state.left, state.bottom);
        state.renderer.drawLine(g, state.left, state.bottom, state.left, top);
    }

    /**
     * The rich string at offset of a binary cell record: a flags byte (bit 0: formatting runs
     * follow), the wide-layout text, then a 4-byte run count and the runs, 4 bytes each (first
     * character and font index, 2 bytes each) as TextRuns keeps them packed.
     */
    public static IntHolder readGlyph(byte[] data, int offset, WorkbookPart part) {
        boolean rich = (data[offset] & 1) != 0;
        int[] at = {offset + 1};
        String text = AreaRenderer.readString(data, at);
        if (!rich) {
            return new IntHolder(text, 0);
        }
        int count = f.g.a.mc.draw.ByteUtil.readInt(data, at[0]);
        return new TextRuns(text, java.util.Arrays.copyOfRange(data, at[0] + 4, at[0] + 4 + count * 4), 0);
    }

    /**
     * Columns from the zero line (types 18, 21, 28 and 50), the upright form of the bars from the
     * zero line: each category gets an equal band of the draw width, counted from the left, and
     * each series a column in it; the column height is the value's distance from zero as a share
     * of the axis span. zeroY is where the value axis crosses (valueAxisLength in the caller).
     */
    public static void drawStackedGroup(AbstractGraphicsContext g, PlotContext c, float zeroY, double vZero,
            int numberOfSlots) throws Exception {
        final PlotSeriesList seriesList = c.series;
        final AxisScale valueAxis = c.topPort;
        final AxisScale categoryAxis = c.leftPort;
        ArrayList labelPositions = new ArrayList<>();
        float slotWidth = c.drawState.innerWidth / numberOfSlots;
        // The axis stores its ends as logs already when scaled (log axis): offset is the maximum, maxValue the minimum.
        double axisMax = valueAxis.offset;
        double axisMin = valueAxis.maxValue;
        double axisZero = valueAxis.scaled ? MathUtil2.log10(vZero) : vZero;
        float barWidth = c.drawState.scaledSize(false, numberOfSlots, seriesList.getCount());
        float spacing = c.drawState.scaledWidth();
        float gap = c.fillWidth * barWidth / 100.0F;
        ArrayList items = seriesList.getSeriesItems();
        for (int slot = 0; slot < numberOfSlots; slot++) {
            for (int itemIdx = 0; itemIdx < items.size(); itemIdx++) {
                Series node = (Series) items.get(itemIdx);
                float barX = c.drawState.left + gap / 2.0F + slot * slotWidth + itemIdx * barWidth;
                int pointIndex = categoryAxis.reversed ? numberOfSlots - 1 - slot : slot;
                DataPoint2 point = node.links.get(pointIndex);
                if (point != null && !point.isHidden() && !point.isError()) {
                    float height = (float) ((valueAxis.toAxisValue(point.value) - axisZero) / (axisMax - axisMin)
                            * c.drawState.innerHeight);
                    if (valueAxis.reversed) {
                        height = -height;
                    }
                    drawColumn(g, point, c, barX, barWidth, spacing, zeroY, height);
                    labelPositions.add(new Object[]{Integer.valueOf(node.getIndex()), Integer.valueOf(pointIndex),
                            new FloatPoint(barX + barWidth / 2.0F, zeroY - height)});
                }
            }
        }
        // All labels are drawn after all columns so that no column covers a label.
        SeriesRenderer.drawDataLabels(g, c, labelPositions);
    }

    /**
     * Columns in rows of depth (types 17, 27, 34 and 56, the column types with a series axis):
     * each series stands in its own row, the first in front and each later one a row further back
     * along the floor (the plot's depth shared out between the rows, turned by the rotation and
     * elevation as the bar faces are). A column takes its category's band less the gap and rises
     * from the zero line (zeroY) of its row. Rows are drawn from the back, so front rows cover
     * them; the labels come after all columns.
     */
    public static void drawBarGroup(AbstractGraphicsContext g, PlotContext c, float zeroY, double vZero,
            int numberOfSlots) throws Exception {
        final PlotSeriesList seriesList = c.series;
        final AxisScale valueAxis = c.topPort;
        final AxisScale categoryAxis = c.leftPort;
        ArrayList labelPositions = new ArrayList<>();
        ArrayList items = seriesList.getSeriesItems();
        if (items.size() == 0) {
            return;
        }
        float slotWidth = c.drawState.innerWidth / numberOfSlots;
        double axisMax = valueAxis.offset;
        double axisMin = valueAxis.maxValue;
        double axisZero = valueAxis.scaled ? MathUtil2.log10(vZero) : vZero;
        float barWidth = c.drawState.scaledSize(false, numberOfSlots, 1);
        float gap = c.fillWidth * barWidth / 100.0F;
        float rowDepth = c.drawState.depth / items.size();
        // The gap depth (strokeWidth) is a percentage of the column depth, as in scaledWidth.
        float spacing = rowDepth / (c.strokeWidth / 100.0F + 1.0F);
        int rotation = (c.rotation % 360) % 90;
        if (rotation >= 45) {
            rotation = 90 - rotation;
        }
        float stepX = (float) (rowDepth * Math.sin(Math.toRadians(rotation)));
        float stepY = (float) (rowDepth * Math.sin(Math.toRadians(c.textSize)));
        for (int itemIdx = items.size() - 1; itemIdx >= 0; itemIdx--) {
            Series node = (Series) items.get(itemIdx);
            float shiftX = stepX * itemIdx;
            float shiftY = stepY * itemIdx;
            for (int slot = 0; slot < numberOfSlots; slot++) {
                float barX = c.drawState.left + gap / 2.0F + slot * slotWidth + shiftX;
                int pointIndex = categoryAxis.reversed ? numberOfSlots - 1 - slot : slot;
                DataPoint2 point = node.links.get(pointIndex);
                if (point != null && !point.isHidden() && !point.isError()) {
                    float height = (float) ((valueAxis.toAxisValue(point.value) - axisZero) / (axisMax - axisMin)
                            * c.drawState.innerHeight);
                    if (valueAxis.reversed) {
                        height = -height;
                    }
                    float base = zeroY - shiftY;
                    drawColumn(g, point, c, barX, barWidth, spacing, base, height);
                    labelPositions.add(new Object[]{Integer.valueOf(node.getIndex()), Integer.valueOf(pointIndex),
                            new FloatPoint(barX + barWidth / 2.0F, base - height)});
                }
            }
        }
        SeriesRenderer.drawDataLabels(g, c, labelPositions);
    }

    /**
     * Columns from a start to an end value (types 19, 22, 29 and 51), the upright form of the bars
     * with a start and an end value: one column per category, each series a segment of it from the
     * sum of the earlier series' values of the same sign (SpreadsheetFunctions.resolveStackedRange)
     * to that sum plus the point's value, clamped to the draw area. The segments of a category are
     * drawn in order along the value axis; labels sit on the segment centres, after all columns.
     */
    public static void drawPercentGroup(AbstractGraphicsContext g, PlotContext c, double vZero, int numberOfSlots)
            throws Exception {
        drawColumnStacks(g, c, numberOfSlots, false);
    }

    /**
     * Columns of shares (types 20, 23, 30 and 52): the columns of drawPercentGroup with every value
     * taken as its percentage of the category's total (SeriesRenderer.resolvePercentRange), on the
     * percent axis (0 to 100).
     */
    public static void drawDepthGroup(AbstractGraphicsContext g, PlotContext c, double vZero, int numberOfSlots)
            throws Exception {
        drawColumnStacks(g, c, numberOfSlots, true);
    }

    /** The stacked columns of drawPercentGroup; percent stacks the shares of drawDepthGroup. */
    public static void drawColumnStacks(AbstractGraphicsContext g, PlotContext c, int numberOfSlots, boolean percent)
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
        float bottom = c.drawState.bottom;
        float top = bottom - c.drawState.innerHeight;
        // The zero line lies the share of the axis below zero up from the bottom.
        float zeroY = bottom - (float) Math.abs(rangeStart / (float) rangeLength) * c.drawState.innerHeight;
        ArrayList labelPositions = new ArrayList<>();
        float slotWidth = c.drawState.innerWidth / numberOfSlots;
        double axisMax = valueAxis.offset;
        double axisMin = valueAxis.maxValue;
        // All series share one column per category, so the slot counts a single series.
        float barWidth = c.drawState.scaledSize(false, numberOfSlots, 1);
        float spacing = c.drawState.scaledWidth();
        float gap = c.fillWidth * barWidth / 100.0F;
        ArrayList items = seriesList.getSeriesItems();
        for (int slot = 0; slot < numberOfSlots; slot++) {
            ArrayList segments = new ArrayList<>();
            float barX = c.drawState.left + gap / 2.0F + slot * slotWidth;
            int pointIndex = categoryAxis.reversed ? numberOfSlots - 1 - slot : slot;
            for (int itemIdx = 0; itemIdx < items.size(); itemIdx++) {
                Series node = (Series) items.get(itemIdx);
                DataPoint2 point = node.links.get(pointIndex);
                if (point != null && !point.isHidden() && !point.isError()) {
                    double[] start = {point.numericValue};
                    double[] end = {0.0};
                    boolean inRange = percent
                            ? SeriesRenderer.resolvePercentRange(start, end, items, itemIdx, pointIndex,
                                    valueAxis.getScaledOffset(), valueAxis.getMaxValue())
                            : SpreadsheetFunctions.resolveStackedRange(start, end, items, itemIdx, pointIndex,
                                    valueAxis.getScaledOffset(), valueAxis.getMaxValue());
                    double startValue = start[0];
                    double endValue = end[0];
                    if (inRange) {
                        double range = axisMax - axisMin;
                        double axisHeight = c.drawState.innerHeight;
                        float valueLength = (float) (axisHeight * (startValue / range));
                        float baseLength = (float) (axisHeight * (endValue / range)) - valueLength;
                        float colStart;
                        float colEnd;
                        if (valueAxis.reversed) {
                            colStart = zeroY + baseLength;
                            colEnd = colStart + valueLength;
                        } else {
                            colStart = zeroY - baseLength;
                            colEnd = colStart - valueLength;
                        }
                        colStart = Math.max(top, Math.min(bottom, colStart));
                        colEnd = Math.max(top, Math.min(bottom, colEnd));
                        float height = colStart - colEnd;
                        SeriesRenderer.addBarSegment(endValue - startValue, new Object[]{point, barX, colStart, height, endValue},
                                segments, valueAxis);
                        labelPositions.add(new Object[]{Integer.valueOf(node.getIndex()), Integer.valueOf(pointIndex),
                                new FloatPoint(barX + barWidth / 2.0F, colStart - height / 2.0F)});
                    }
                }
            }
            for (int segIdx = 0; segIdx < segments.size(); segIdx++) {
                Object[] segment = (Object[]) segments.get(segIdx);
                drawColumn(g, (DataPoint2) segment[0], c, (Float) segment[1], barWidth, spacing, (Float) segment[2],
                        (Float) segment[3]);
            }
        }
        SeriesRenderer.drawDataLabels(g, c, labelPositions);
    }

    /**
     * Fills a column rising height above base (a negative height hangs below it) with the point's
     * fill and outlines it with its border; a depth (spacing) adds the top and right faces. The
     * column is SeriesRenderer's bar box stood upright: same faces, fill, outline and bounds.
     */
    public static void drawColumn(AbstractGraphicsContext g, DataPoint2 point, PlotContext c, float left, float width,
            float spacing, float base, float height) throws Exception {
        float top = height < 0 ? base : base - height;
        SeriesRenderer.drawBar(g, point, c, top + Math.abs(height), Math.abs(height), spacing, left, width, Double.NaN);
    }
    /**
     * Ribbons in rows of depth (type 43): SeriesRenderer.drawRibbonRows from the zero line zeroY
     * (valueAxisLength in the caller).
     */
    public static void drawRangeSeries(AbstractGraphicsContext g, PlotContext c, float zeroY, double vZero,
            int numberOfSlots) throws Exception {
        SeriesRenderer.drawRibbonRows(g, c, zeroY, vZero, numberOfSlots);
    }
    /** Bars with depth from the crossing line xOrigin (types 9, 24, 31 and 53): ArcFactory.drawBars3D, mode 0. */
    public static ArrayList computeBarLayouts(AbstractGraphicsContext g, ChartContext4 w, float xOrigin, double cross,
            int numPoints) throws Exception {
        return ArcFactory.drawBars3D(g, w, xOrigin, cross, numPoints, 0);
    }

    /** Stacked bars with depth (types 10, 25, 32 and 54): ArcFactory.drawBars3D, mode 2. */
    public static ArrayList layoutStackedBars(AbstractGraphicsContext g, ChartContext4 w, double cross, int numPoints)
            throws Exception {
        return ArcFactory.drawBars3D(g, w, ArcFactory.crossPosition(w, true), cross, numPoints, 2);
    }

    /** Percent stacked bars with depth (types 11, 26, 33 and 55): ArcFactory.drawBars3D, mode 3. */
    public static ArrayList layoutBars(AbstractGraphicsContext g, ChartContext4 w, double cross, int numPoints)
            throws Exception {
        return ArcFactory.drawBars3D(g, w, ArcFactory.crossPosition(w, true), cross, numPoints, 3);
    }
    /**
     * The relabel pass of the sideways bar types (Geometry2.isAllowedKind), run before the axes
     * take room (first) and again against the final area. The values run across the area and the
     * categories up it, so the value axis (portD) is measured against the width and the category
     * axis (portIn) against the height; an axis with more than 3 labels that do not fit is
     * relabelled with its automatic flags restored (primary, grid, forward and backward widening,
     * as the other relabel passes of Geometry2.layout restore them). On the last pass a value axis
     * whose extent grew is measured again.
     */
    public static void layoutBars(boolean first, AbstractGraphicsContext g, ItemCollection5 items, IntRectangle area,
            int numPoints, boolean inPrimary, boolean inGridVisible, boolean inEnabled, boolean inReversed,
            boolean dPrimary, boolean dGridVisible, boolean dEnabled, boolean dReversed) throws Exception {
        if (items.getCount() == 0 || numPoints <= 0 || area.width <= 0 || area.height <= 0) {
            return;
        }
        ChartContext4 w = items.owner;
        ElementNode item = items.getItemAt(0);
        AxisModel values = w.getPortD();
        if (values.isDisplayed() && dPrimary && values.extraLabels.size() > 3
                && Geometry2.measureLabel(g, values, true, item, area) > area.width) {
            double extent = values.getExtent();
            double[] min = new double[] { 0.0D };
            double[] max = new double[] { 0.0D };
            boolean found = Geometry2.computeGroupedRange(items.getItems(), min, max, values);
            values.extraLabels.clear();
            values.setPrimaryFlag1(dPrimary);
            values.setPrimaryFlag2(dGridVisible);
            values.setPrimaryFlag3(dEnabled);
            values.setPrimaryFlag4(dReversed);
            Geometry2.computeAxisScale(g, values, max[0], min[0], found, values.extraLabels, item.getKind(), area, true, item);
            if (!first && values.getExtent() > extent) {
                AxisRenderer.measureValueLabels(g, values, item, true);
            }
        }
        AxisModel categories = w.getPortIn();
        if (categories.isDisplayed() && inPrimary && categories.extraLabels.size() > 3
                && Geometry2.measureLabel(g, categories, false, item, area) > area.height) {
            categories.extraLabels.clear();
            categories.setPrimaryFlag1(inPrimary);
            categories.setPrimaryFlag2(inGridVisible);
            categories.setPrimaryFlag3(inEnabled);
            categories.setPrimaryFlag4(inReversed);
            Geometry2.layoutSeriesData(g, categories, categories.extraLabels, area, item.getKind(), items, false);
        }
    }
    /**
     * The model code of a list field's data-type code as a table feature record stores it (the
     * dword at +8 of a field data item); AreaRenderer.indexToLetterlike writes it back. The codes
     * are kept as stored.
     */
    public static int letterlikeToIndex(int code) {
        return code;
    }
}

package app.chart;

import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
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
     * Fills a column rising height above base (a negative height hangs below it) with the point's
     * fill and outlines it with its border; a depth (spacing) adds the top and right faces. The
     * column is SeriesRenderer's bar box stood upright: same faces, fill, outline and bounds.
     */
    public static void drawColumn(AbstractGraphicsContext g, DataPoint2 point, PlotContext c, float left, float width,
            float spacing, float base, float height) throws Exception {
        float top = height < 0 ? base : base - height;
        SeriesRenderer.drawBar(g, point, c, top + Math.abs(height), Math.abs(height), spacing, left, width, Double.NaN);
    }
}

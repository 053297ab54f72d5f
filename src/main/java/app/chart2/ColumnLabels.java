package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.drawing3.FloatSize;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;

/**
 * The legacy legend of a chart: the entries of ChartContext.legend (LayoutNodeMetrics on the chart's
 * commands bounds), laid out as one column at the right of the plot and drawn as a key square
 * followed by the entry text, one entry a line.
 */
public final class ColumnLabels {

    private ColumnLabels() {
    }

    /** True when the chart has no series. */
    public static boolean isEmpty(Chart chart) {
        return chart.seriesCollection.cellRefs.size() == 0;
    }

    /** True when the legend lists the points of the single series rather than the series. */
    public static boolean isSingleColumn(Chart chart) {
        return DataLabelLayout.usesPointEntries(chart.seriesCollection.cellRefs);
    }

    /** True when the series is stacked: its legend is laid out and drawn for the first series only. */
    public static boolean isEnabled(ChartSeriesImpl style) {
        return style.isStacked();
    }

    /** The key column in front of the entry text: padding plus key width, one line high. */
    public static FloatSize measureHeaderSize(ChartContext bc) {
        LayoutNodeMetrics legend = bc.legend;
        return new FloatSize(legend.computeMinLines() + legend.computeLineSpacing(), legend.getLineCount());
    }

    /** Lays the legend out for all its entries and takes its room from bounds[0]. */
    public static void layoutColumnLabels(IntRectangle[] bounds, ChartContext bc) {
        layout(null, bounds, bc);
    }

    /** Lays the legend out for the entries of one series and takes its room from bounds[0]. */
    public static void layoutColumnLabelsFor(SeriesBuilder series, IntRectangle[] bounds, ChartContext bc) {
        layout(series, bounds, bc);
    }

    /** Draws the legend with all its entries; a horizontal chart lists them from the bottom up. */
    public static void draw(boolean horizontal, ChartContext cht) {
        LayoutNodeMetrics legend = cht.legend;
        legend.layoutEngine.update();
        drawEntries(null, horizontal, cht);
    }

    /** Draws the legend frame on the given bounds' format with the entries of one series. */
    public static void drawForSeries(SeriesBuilder series, ChartContext cht, RectangleBounds bounds) {
        IntRectangle box = cht.legend.layoutEngine.bounds;
        if (box.width > 0 && box.height > 0) {
            ChartRenderer.renderTextBox(Color2.prototype.copy(), Color2.prototype.copy(), cht, RectangleF.fromRect(box),
                    bounds.formatHolder);
        }
        drawEntries(series, false, cht);
    }

    private static boolean belongsTo(ChartTextContext entry, SeriesBuilder series) {
        return series == null || entry.style == null || entry.style == series;
    }

    private static void layout(SeriesBuilder series, IntRectangle[] bounds, ChartContext bc) {
        LayoutNodeMetrics legend = bc.legend;
        ResizableArray<ChartTextContext> items = legend.items;
        if (items == null) {
            return;
        }
        int pad = legend.computeMinLines();
        int lineHeight = legend.getLineCount();
        // The 1x1 raster only serves as a surface for measureString. Nothing is drawn on it.
        Graphics g = Graphics.create(new RasterImage(1, 1, 2498570));
        float widest = 0f;
        int count = 0;
        for (int i = 0; i < items.size; i++) {
            ChartTextContext entry = items.getAt(i);
            if (!belongsTo(entry, series)) {
                continue;
            }
            count++;
            float width = g.measureString(entry.label == null ? "" : entry.label, legend.getTextBounds()).width;
            if (widest < width) {
                widest = width;
            }
        }
        IntRectangle area = bounds[0];
        if (count == 0) {
            legend.layoutEngine.bounds = new IntRectangle(area.x + area.width, area.y, 0, 0);
            return;
        }
        int boxWidth = (int) measureHeaderSize(bc).width + (int) Math.ceil(widest) + pad;
        int boxHeight = lineHeight * count + 2 * pad;
        if (boxWidth > area.width) {
            boxWidth = area.width;
        }
        if (boxHeight > area.height) {
            boxHeight = area.height;
        }
        int x = area.x + area.width - boxWidth;
        int y = area.y + (area.height - boxHeight) / 2;
        legend.layoutEngine.bounds = new IntRectangle(x, y, boxWidth, boxHeight);
        area.width = Math.max(0, area.width - boxWidth - pad);
    }

    private static void drawEntries(SeriesBuilder series, boolean bottomUp, ChartContext cht) {
        LayoutNodeMetrics legend = cht.legend;
        ResizableArray<ChartTextContext> items = legend.items;
        IntRectangle box = legend.layoutEngine.bounds;
        if (items == null || box.width <= 0 || box.height <= 0) {
            return;
        }
        int pad = legend.computeMinLines();
        int key = legend.computeLineSpacing();
        int lineHeight = legend.getLineCount();
        int textX = box.x + (int) measureHeaderSize(cht).width;
        int line = 0;
        for (int n = 0; n < items.size; n++) {
            ChartTextContext entry = items.getAt(bottomUp ? items.size - 1 - n : n);
            if (!belongsTo(entry, series)) {
                continue;
            }
            int y = box.y + pad + line * lineHeight;
            line++;
            RectangleF keyRect = new RectangleF(box.x + pad, y + (lineHeight - key) / 2f, key, key);
            ChartRenderer.drawFilledBounds(entry.bounds.copy(), entry.bounds.copy(), cht, keyRect, legend.layoutEngine.format);
            OleShapeUtil.drawText(new RectangleF(textX, y, box.x + box.width - pad - textX, lineHeight),
                    entry.label == null ? "" : entry.label, 0, entry.handle, entry.bounds.copy(), 0, 1, cht);
        }
    }
}

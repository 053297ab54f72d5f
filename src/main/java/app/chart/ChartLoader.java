package app.chart;

import app.io2.ByteStream;
import app.layout.model.Bitmap2;
import app.layout.model.Bounds;
import f.g.a.mc.draw.TiledNode;

/**
 * Hands a chart on to the plotting engine: a ChartContext4 the size of the chart shape, with the
 * chart as its decorator, the category axes' between-categories flags (primary portIn, secondary
 * portOut: Chart.assignAxis keeps the secondary category axis as depthAxis) and one ElementNode
 * per series, drawn as the render callback of the page graphics (GraphicsFactory type 2), the way
 * DrawingObject.render draws shapes.
 */
public class ChartLoader {
    public DisplayOptions options;
    public ChartContext4 context;

    public ChartLoader(DisplayOptions options) {
        this.options = options == null ? new DisplayOptions() : options;
    }

    /** A chart without series has nothing to plot. */
    public boolean canLoad(Chart chart) {
        return chart != null && chart.seriesFormat.getCount() > 0;
    }

    /**
     * Series carry their type code, name, index and hidden flag; points are the values the value
     * formula holds (refs), numbers in maxValue as the range code reads them.
     */
    public ChartContext4 load(Chart chart) throws Exception {
        ChartContext4 ctx = new ChartContext4();
        ctx.setDecorator(chart);
        ctx.setFontSet(this.options);
        // The workbook's number-format context (date system, locale, COUNTRY record) for labels.
        ctx.setTextStyle(chart.workbook.workbook.workbookState.engine);
        // The book's date system, which date axes and source-linked labels read.
        ctx.date1904 = chart.workbook.workbook.usesDate1904();
        ctx.frame.setSize(chart.chartHelper.getWidth());
        ctx.frame.setLevel(chart.chartHelper.getHeight());
        ctx.type = chart.chartType;
        if (chart.categoryAxis != null) {
            ctx.portIn.crossBetween = chart.categoryAxis.betweenCategories;
        }
        if (chart.depthAxis != null) {
            ctx.portOut.crossBetween = chart.depthAxis.betweenCategories;
        }
        for (int i = 0; i < chart.seriesFormat.getCount(); i++) {
            ChartSeries series = chart.seriesFormat.getSeries(i);
            ElementNode node = new ElementNode(ctx, ctx.itemList, series.chartTypeInfo.typeId);
            node.index = i;
            node.name = series.nameFormula == null ? null : series.nameFormula.text;
            node.hidden = series.hidden;
            if (series.valueFormula != null && series.valueFormula.refs != null) {
                for (Object value : series.valueFormula.refs) {
                    SeriesPoint point = new SeriesPoint(ctx);
                    point.value = value;
                    point.maxValue = value instanceof Number ? ((Number) value).doubleValue() : 0.0;
                    point.sheet = node.dataSet;
                    node.dataSet.items.add(point);
                }
            }
            ctx.itemList.addItem(node);
            // Bar and column codes (the set of ChartSeriesList.isPieFamily) sit between ticks.
            ctx.barChart |= ChartSeriesList.isPieFamily(node.typeCode);
        }
        this.context = ctx;
        return ctx;
    }

    /** Plots the chart into the given graphics, inside bounds. */
    public void renderToCanvas(Chart chart, AbstractGraphicsContext graphics, Bounds bounds) throws Exception {
        ChartContext4 ctx = load(chart);
        ctx.setPixelWidth((int) Math.ceil(bounds.width));
        ctx.setPixelHeight((int) Math.ceil(bounds.height));
        ctx.attach(graphics);
        ctx.execute();
    }

    /** The chart drawn into a render tree. */
    public TiledNode loadTiled(Chart chart) throws Exception {
        ChartContext4 ctx = load(chart);
        return ((ApsGraphics) GraphicsFactory.create(2, ctx.getWidth(), ctx.getHeight(), ChartOptions.DEFAULT, null, null, ctx,
                new FontFallbackResolver(null, null))).toNode();
    }

    /** Graphics that write the chart to target in the given image format; flush draws it. */
    public AbstractGraphicsContext renderTo(Chart chart, ByteStream target, ChartOptions format) throws Exception {
        ChartContext4 ctx = load(chart);
        return GraphicsFactory.create(2, ctx.getWidth(), ctx.getHeight(), format, this.options, target, ctx,
                new FontFallbackResolver(null, null));
    }

    /** The chart as a bitmap of the chart shape's size. */
    public Bitmap2 loadBitmap(Chart chart) throws Exception {
        app.io2.MemoryStream out = new app.io2.MemoryStream();
        renderTo(chart, out, ChartOptions.DEFAULT).draw();
        out.setPosition(0);
        return new Bitmap2(out);
    }

    /**
     * The chart loaded and laid out (drawn once into a render tree, as loadTiled draws it), so its
     * computed plot, axis and label positions can be read back; null when there is nothing to plot.
     */
    public ChartContext4 open(Chart chart) throws Exception {
        if (!canLoad(chart)) {
            return null;
        }
        loadTiled(chart);
        return this.context;
    }

    public void close(boolean disposing) {
        if (disposing && this.context != null) {
            this.context.refresh(true);
        }
        this.context = null;
    }
}

package app.chart;

import app.chart.StringUtil;
import app.io2.ByteStream;
import java.util.ArrayList;

/**
 * Hands a chart to the PlotContext plotting engine, whose layout LayoutUtil.layoutPage reads back:
 * a PlotContext the size of the chart shape with the chart's type, 3-D view, legend and data table
 * flags, date system and title, one Series per chart series with a point per value its value
 * formula holds (ValueList values too, split by value axis), the categories of the first series
 * that has any, and page graphics to measure text in (GraphicsFactory type 2, as ChartLoader
 * draws its ChartContext4 with).
 */
public class RenderSession {
    public DisplayOptions options;
    /** The plot of the chart start loaded; null before start and after close. */
    public PlotContext context;

    public RenderSession(DisplayOptions options) {
        this.options = options == null ? new DisplayOptions() : options;
    }

    /** Whether the chart can be plotted: a chart without series has nothing to lay out. */
    public boolean prepare(Chart chart) {
        return chart != null && chart.seriesFormat.getCount() > 0;
    }

    /**
     * Loads the chart into context. The graphics write to target (null: nothing is written) in
     * the given image format. Only 3-D types keep the chart's rotation and elevation; the flat
     * types are laid out unturned.
     */
    public void start(Chart chart, ByteStream target, ChartOptions format) throws Exception {
        PlotContext ctx = new PlotContext();
        ctx.setListener(chart);
        ctx.setTheme(this.options);
        int width = chart.chartHelper.getWidth();
        int height = chart.chartHelper.getHeight();
        ctx.primaryGeometry.setSelectedIndex(width);
        ctx.primaryGeometry.setLevel(height);
        ctx.setShapeType(chart.chartType);
        ctx.showLegend = chart.isShowLegend;
        ctx.showDataTable = chart.dataTableShown;
        if (ChartSeriesList.is3DType(chart.chartType)) {
            ctx.setRotation(chart.rotationAngle);
            ctx.setElevation(chart.elevation);
        } else {
            ctx.setRotation(0);
            ctx.setElevation(0);
        }
        // The 1904 date system, which label formatting passes on (PlotContext.isDateMode).
        ctx.visible = chart.workbook != null && chart.workbook.workbook != null && chart.workbook.workbook.usesDate1904();

        DataLabel title = chart.primaryLegend;
        if (title != null && !StringUtil.isBlank(title.getName())) {
            ctx.textBox.setText(title.getName());
            ctx.textBox.setSelected(true);
        }

        // Axis titles, on the ports LayoutUtil writes them back from.
        loadTitle(chart.valueAxis, ctx.topPort);
        loadTitle(chart.categoryAxis, ctx.leftPort);
        loadTitle(chart.secondaryAxis, ctx.bottomPort);
        loadTitle(chart.depthAxis, ctx.centerPort);

        PlotSeriesList plotted = ctx.series;
        for (int i = 0; i < chart.seriesFormat.getCount(); i++) {
            ChartSeries source = chart.seriesFormat.getSeries(i);
            int type = source.chartTypeInfo != null ? source.chartTypeInfo.typeId : chart.chartType;
            boolean secondary = source.chartTypeInfo != null && source.chartTypeInfo.secondaryAxis;
            Series node = new Series(ctx, ctx.childList, type);
            node.setId(i);
            node.setName(source.nameFormula == null ? null : source.nameFormula.text);
            node.hidden = source.hidden;
            if (source.valueFormula != null && source.valueFormula.refs != null) {
                for (Object value : source.valueFormula.refs) {
                    DataPoint2 point = new DataPoint2(ctx);
                    point.value = value;
                    point.numericValue = value instanceof Number ? ((Number) value).doubleValue() : 0.0;
                    point.sheet = node.links;
                    node.links.items.add(point);
                    Double number = value instanceof Number ? Double.valueOf(((Number) value).doubleValue()) : null;
                    plotted.values.items.add(number);
                    (secondary ? plotted.secondaryValues : plotted.primaryValues).items.add(number);
                }
            }
            ctx.childList.addItem(node);
            plotted.items.add(node);
            if (plotted.categories.isEmpty() && source.categoryFormula != null && source.categoryFormula.refs != null) {
                ArrayList categories = new ArrayList();
                for (Object value : source.categoryFormula.refs) {
                    categories.add(new Category2(null, value));
                }
                plotted.categories = categories;
            }
        }

        ctx.setCanvas(GraphicsFactory.create(2, width, height, format, this.options, target, null,
                new FontFallbackResolver(null, null)));
        this.context = ctx;
    }

    /** An axis title with text is shown on its port (PlotLabelBox.isVisible reads selected). */
    private static void loadTitle(Chart2 axis, AxisScale port) {
        if (axis == null || axis.dataLabel == null || StringUtil.isBlank(axis.dataLabel.getName())) {
            return;
        }
        port.controller.setText(axis.dataLabel.getName());
        port.controller.setSelected(true);
    }

    /** Releases the loaded plot (its parts, when disposing) and forgets it. */
    public void close(boolean disposing) {
        if (disposing && this.context != null) {
            this.context.releaseResources(true);
        }
        this.context = null;
    }
}

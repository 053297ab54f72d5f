/*
 * Lays out a stock chart. layoutChildren gives each series the open, high, low or close role and
 * computes its values. When high and low exist it draws high-low and series lines, each also
 * switched by a chart property. It draws a candle body per point when open and close exist, then
 * the four series with data labels, then trendlines. Roles come from series names matching the
 * English or Japanese labels, otherwise from position. The line methods and bound getters read
 * roles set only in layoutChildren.
 */
package app.layout;

import app.codec2.ArrayUtils2;
import app.codec2.Bitmap2;
import app.codec2.ChartXmlWriter;
import app.codec2.FloatRect;
import app.codec2.FontUtils;

public final class StockChartRenderer extends LayoutEngine3 {
    /**
     * A series whose name is in none of these lists is assigned a role by position.
     */
    public String[] openLabels = {"Open", "始値"};
    public String[] highLabels = {"High", "高値"};
    public String[] lowLabels = {"Low", "安値"};
    public String[] closeLabels = {"Close", "終値"};
    public Series firstSeries;
    /**
     * One packed point per data point: x as float bits in the low 32 bits, y read with
     * FontUtils.getY. The other value arrays use the same layout.
     */
    public long[] firstValues;
    public Series closeSeries;
    public long[] closeValues;
    public Series highSeries;
    public long[] highValues;
    public Series lowSeries;
    public long[] lowValues;

    public float barWidth;
    public StockChartModel chart;

    /**
     * Fills one candle body: a rectangle widthQ wide, centered on open's x, spanning from open's y
     * to close's y. A negative height, such as open y 100 and close y 60 giving -40, picks the
     * IndexSource fill and the options' stroke. Otherwise it uses the SprmPictureStyle fill and
     * the options' fill. Each fill object is created on first use and then reused from the
     * target's pathState.
     */
    public static void drawCandleBody(long open, long close, float widthQ, RenderOptions2 options,
                               LayoutContext2 target) throws Exception {
        float candleHeight = FontUtils.getY(close) - FontUtils.getY(open);
        float candleLeftX = Float.intBitsToFloat((int) open) - widthQ / 2f;
        float candleTopY = FontUtils.getY(open);
        FloatRect candleRect = new FloatRect(candleLeftX, candleTopY, widthQ, candleHeight);
        FrameCallback fill;
        if (candleHeight < 0) {
            PartFactory parts = target.pathState;
            if (parts.indexSource == null) {
                parts.indexSource = new IndexSource(parts.context);
            }
            fill = parts.indexSource;
        } else {
            PartFactory parts = target.pathState;
            if (parts.pictureStyle == null) {
                parts.pictureStyle = new SprmPictureStyle(parts.context);
            }
            fill = parts.pictureStyle;
        }
        // With null options the body is filled with default ElementProperties.
        ElementProperties aprops = new ElementProperties();
        if (options != null) {
            if (candleHeight < 0) {
                aprops = options.getStroke();
            } else {
                aprops = options.getFill();
            }
        }
        Bitmap2 mask = Bitmap2.fromRect(candleRect);
        ChartUtil.fillShape(mask, aprops, null, fill, 0);
        target.getSlot(19).add(mask);
    }

    public StockChartRenderer(PlotModel chart) {
        super(chart);
        this.chart = (StockChartModel) chart;
    }

    @Override
    public final GridPoint buildRenderer(int index, ComputedStyles itemStyles,
                                      TrendlineLabelLayout trendline, LayoutContext2 target) throws Exception {
        return app.codec2.UnplacedHelpers.buildLayout(true, true, index, itemStyles, trendline
                .labelWidth, trendline.getSourceValue(), target);
    }

    @Override
    public final void layoutChildren(TextLayoutEngine engine, LayoutContext2 target) throws Exception {
        this.getCache().paintLines(engine, target);
        boolean hasOpenHighLow;
        // With four or more series, a series' place in the list is its order; with fewer, each
        // series' own plotOrder is used.
        hasOpenHighLow = this.chart.getSeries().size() >= 4;

        int i = 0;
        for (Series series : this.chart.getSeries()) {
            int order;
            if (hasOpenHighLow) {
                order = i;
            } else {
                order = series.plotOrder;
            }
            boolean isOpen = ArrayUtils2.contains(this.openLabels, series.getName());
            boolean isHigh = ArrayUtils2.contains(this.highLabels, series.getName());
            boolean isLow = ArrayUtils2.contains(this.lowLabels, series.getName());
            boolean isClose = ArrayUtils2.contains(this.closeLabels, series.getName());
            boolean isClassic = !(isOpen || isHigh || isLow || isClose);
            // A name match decides first. An unnamed series takes open, high or low only when its
            // order is 0, 1 or 2 and that role is still empty. Every other series becomes close,
            // later ones replacing earlier ones. For example, four unnamed series become open,
            // high, low and close.
            if (isOpen || (order == 0 && firstSeries == null && isClassic)) {
                firstSeries = series;
                firstValues = engine.computeValues(series);
            } else if (isHigh || (order == 1 && highSeries == null && isClassic)) {
                highSeries = series;
                highValues = engine.computeValues(series);
            } else if (isLow || (order == 2 && lowSeries == null && isClassic)) {
                lowSeries = series;
                lowValues = engine.computeValues(series);
            } else {
                closeSeries = series;
                closeValues = engine.computeValues(series);
            }
            i++;
        }
        // The bar options' threshold feeds the step; without bar options, 0 is passed.
        this.barWidth = engine.computeStep(1, chart.getBarOptions() != null ? chart.getBarOptions().threshold : 0, 0);
        // High-low lines and series lines both need high and low. Property 7 (hiLowLines, as
        // ChartSpaceReader stores it) switches only the high-low lines.
        if (highSeries != null && lowSeries != null) {
            boolean drawHiLoLine = (Boolean) chart.properties.get(7);
            if (drawHiLoLine) {
                drawHighLowLines(engine, target);
            }
            drawSeriesLines(engine, target);
        }
        // The point index runs up to chart.getPointCount, so the open and close arrays must hold
        // at least that many points.
        for (int i2 = 0; i2 < chart.getPointCount(); i2++) {
            if (firstSeries != null && closeSeries != null) {
                drawCandleBody(firstValues[i2], closeValues[i2], barWidth,
                        chart.getBarOptions(), target);
            }
        }
        // drawSeries ignores a null series, so a role left empty draws nothing.
        drawSeries(target, firstValues, firstSeries);
        drawSeries(target, closeValues, closeSeries);
        drawSeries(target, highValues, highSeries);
        drawSeries(target, lowValues, lowSeries);
        TrendlineBuilder.drawTrendlines(this.chart, engine, target);
    }

    /**
     * The high-low lines: one line per point from the high value to the low value, drawn with the
     * line properties paired with flag 7 (slot 6).
     */
    public final void drawHighLowLines(TextLayoutEngine engine, LayoutContext2 target) throws Exception {
        ElementProperties props = (ElementProperties) this.chart.properties.get(6);
        // The shorter array bounds the loop, so the high and low series may differ in length.
        int count = Math.min(this.highValues.length, this.lowValues.length);
        for (int i = 0; i < count; i++) {
            emitLine(this.highValues[i], this.lowValues[i], props, target, target.currentNode());
        }
    }

    /**
     * The series lines (serLines: flag 9, line properties slot 8), one per point from the high
     * value to the low value, drawn only when the chart sets them.
     */
    public final void drawSeriesLines(TextLayoutEngine engine, LayoutContext2 target) throws Exception {
        // A missing or false flag 9 skips the lines entirely.
        if (!Boolean.TRUE.equals(this.chart.properties.get(9))) {
            return;
        }
        ElementProperties props = (ElementProperties) this.chart.properties.get(8);
        int count = Math.min(this.highValues.length, this.lowValues.length);
        for (int i = 0; i < count; i++) {
            emitLine(this.highValues[i], this.lowValues[i], props, target, target.currentNode());
        }
    }

    /**
     * Renders the points through SeriesRenderer, then adds the series' data labels, built from the
     * same values, to this renderer's items.
     */
    public final void drawSeries(LayoutContext2 target, long[] values, Series series) throws Exception {
        if (series != null) {
            SeriesRenderer.renderRange(values, false, target, series, true, true);
            this.addAll(DataLabelLayout.createAllLabels(this.helper,
                    series, values));
        }
    }

    @Override
    public final Series getLowerBound() {
        return this.lowSeries;
    }

    @Override
    public final Series getUpperBound() {
        return this.highSeries;
    }
}

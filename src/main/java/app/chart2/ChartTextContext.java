package app.chart2;

import app.drawing3.Color2;
import app.drawing3.Font;

/**
 * Font and colour are resolved from the host context's style key once, at construction.
 */
public class ChartTextContext {
    public String label;
    public int index;
    public SeriesBuilder style;
    public TrendlineLabel layout;
    public Color2 bounds = new Color2();
    public LazyPartHolder hostContext;
    public Font handle;

    public ChartTextContext(Chart chart) {
        this.hostContext = new LazyPartHolder(chart);
        this.handle = chart.resolveName(this.hostContext.getRenderer());
        // The resolved colour is copied into bounds, so later changes on the chart do not reach
        // it.
        chart.resolveDefaultValue(this.hostContext.getRenderer(), this.bounds.copy()).copyTo(this.bounds);
    }

    public ChartTextContext(LazyPartHolder holder) {
        Chart chart = (Chart) holder.getFormat2();
        this.hostContext = holder;
        this.handle = chart.resolveName(this.hostContext.getRenderer());
        chart.resolveDefaultValue(this.hostContext.getRenderer(), this.bounds.copy()).copyTo(this.bounds);
    }
}

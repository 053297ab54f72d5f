package app.chart;

/**
 * The chart's own value-scale settings (range ends, units, crossing value and log base), copied
 * with the chart.
 */
public class AdjustValueBase {
    public Chart owner;
    public double minimum;
    public double maximum;
    public double majorUnit;
    public double minorUnit;
    public double crossValue;
    public double logBase = 10.0;

    public AdjustValueBase(Chart owner) {
        this.owner = owner;
    }
}

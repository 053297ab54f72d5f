package app.chart2;

/**
 * A collection of line formats (ItemList4): counted, copied and walked like any Source.
 */
public interface ChartSeriesSource extends Source {
}

package app.chart;

/**
 * The numeric values of plotted series, in order.
 */
public class ValueList extends ItemList15<Double> {
}

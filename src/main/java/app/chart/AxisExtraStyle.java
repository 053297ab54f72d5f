package app.chart;

/**
 * Extra value-axis settings of a chart area. A set overrideValue makes the grouped value range
 * include zero.
 */
public class AxisExtraStyle {
    public Double overrideValue;
}

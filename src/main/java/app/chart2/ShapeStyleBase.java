/*
 * Declares a subclass of ChartComponents that adds no members of its own.
 */
package app.chart2;

public class ShapeStyleBase extends ChartComponents {
}

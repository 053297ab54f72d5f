/*
 * Combines StyleHost and ChartSeriesProvider into one type with no members of its own.
 */
package app.chart2;

public interface ChartNode extends StyleHost, ChartSeriesProvider {
}

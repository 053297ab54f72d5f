/*
 * Marks collections that enumerate chart data points.
 */
package app.chart2;

import app.collections2.IEnumerable;

public interface  TypedCollection extends IEnumerable<ChartDataPoint> {
}

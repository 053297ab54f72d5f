/*
 * Joins IEnumerable and Collection2 into one chart data type that adds no members.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

public interface ChartData extends IEnumerable, Collection2 {
}

/*
 * Combines the `IEnumerable` and `Collection2` contracts and adds no members.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

public interface ChartPlot extends IEnumerable, Collection2 {
}

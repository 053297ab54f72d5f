/*
 * A marker interface that joins IEnumerable and Collection2 without adding members.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

public interface ChartSource extends IEnumerable, Collection2 {
}

/*
 * Marker interface joining IEnumerable and Collection2, adding no members.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

public interface ChartElement5 extends IEnumerable, Collection2 {
}

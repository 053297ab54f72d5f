/*
 * Interface that adds no members to the enumerable contract.
 */
package app.chart2;

import app.collections2.IEnumerable;

public interface ExtendedMarker extends IEnumerable {
}

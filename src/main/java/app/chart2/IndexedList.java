/*
 * Raw-typed union of IEnumerable and Collection2 declaring no own members.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

public interface IndexedList extends IEnumerable, Collection2 {
}

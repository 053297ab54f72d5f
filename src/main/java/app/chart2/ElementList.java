/*
 * Marker interface that joins the enumeration and collection contracts without adding members.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

public interface ElementList extends IEnumerable, Collection2 {
}

/*
 * Interface joining IEnumerable and Collection2 without adding any members.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

public interface ListAccess extends IEnumerable, Collection2 {
}

/*
 * Declares a collection type that is both enumerable and a `Collection2`.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

public interface ElementCollection extends IEnumerable, Collection2 {
}

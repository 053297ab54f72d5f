/*
 * Declares a color collection type that adds no members to the enumerable and collection
 * interfaces it joins.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

public interface ColorCollection extends IEnumerable, Collection2
{
}

/*
 * Joins IEnumerable and Collection2 into one type, adding no members of its own.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

public interface ItemSource extends IEnumerable,Collection2
{
}

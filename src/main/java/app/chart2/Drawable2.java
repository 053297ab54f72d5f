/*
 * Marker interface joining the enumeration and collection contracts, declaring no members itself.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

public abstract interface Drawable2 extends IEnumerable, Collection2
{
}

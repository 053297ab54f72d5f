/*
 * Joins the enumeration and collection contracts into one interface type.
 */
package app.chart2;

import app.collections2.IEnumerable;
import app.collections.Collection2;

public abstract interface EnumerableCollection
  extends IEnumerable, Collection2
{}

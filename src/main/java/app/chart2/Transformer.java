/*
 * An indexed collection of Weighted items that can also scale a value at a given index.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

public interface Transformer extends IEnumerable, Collection2 {
	Weighted getAt(int index);
	Weighted scaleValue(double value, int index);
}

/*
 * Enumerates FormatProvider items and can return them as an array for a given StyledShape.
 */
package app.chart2;

import app.collections2.IEnumerable;

public interface ItemProvider extends IEnumerable<FormatProvider> {
	FormatProvider[] getItems(StyledShape rangeAttribute);
}

/*
 * Holds a grid of 32-bit integers as optional data, compared by array contents and hashed through
 * an array view, with a size that is fixed.
 */
package drawing.brush2;

import app.chart2.ArrayUtil;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class IntMatrixData extends OptionalData {
	/**
	 * A 5-by-5 array of 32-bit signed integers.
	 */
	public int[][] values;

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj)) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		IntMatrixData d = (IntMatrixData) obj;
		return ArrayUtil.arraysEqual(values, d.values);
	}

	@Override
	public int hashCode()
	{
		return (values != null ? SystemArray.createView(values, (byte) 1, true).hashCode() : 0);
	}

	/**
	 * Five rows of five 4-byte integers give 100 bytes, computed without reading values, so the
	 * size stays 100 even when values is null.
	 */
	@Override
	public int size() { return 5 * 5 * 4; }
}

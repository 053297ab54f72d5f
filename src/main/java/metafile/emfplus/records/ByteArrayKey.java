/*
 * Wraps four byte arrays as one composite key whose equality compares array contents, and reports
 * a fixed size.
 */
package metafile.emfplus.records;

import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.util.refs.ArrayUtil;
import app.text.SystemArray;

/// <summary>
/// Helper class to generalize byte arrays as key members.
/// </summary>
public class ByteArrayKey extends ObjectData
{
	public byte[] first;
	public byte[] second;
	public byte[] third;
	public byte[] fourth;

	/**
	 * Requires exactly the same runtime type, so a subclass instance never equals a ByteArrayKey.
	 * The arrays are then compared pairwise in field order.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (referenceEquals(null, obj)) {
			return false;
		}
		if (referenceEquals(this, obj)) {
			return true;
		}
		if (getObjectType(obj) != getObjectType(this)) {
			return false;
		}

		ByteArrayKey other = (ByteArrayKey)obj;
		return app.chart2.ArrayUtil.arraysEqual(first, other.first)
			&& app.chart2.ArrayUtil.arraysEqual(second, other.second)
			&& app.chart2.ArrayUtil.arraysEqual(third, other.third)
			&& app.chart2.ArrayUtil.arraysEqual(fourth, other.fourth);
	}

	/**
	 * Combines the four array hashes with the 397 multiplier pattern; a null array contributes 0.
	 */
	@Override
	public int hashCode()
	{
		int hashCode;
		hashCode = first != null ? SystemArray.wrap(first).hashCode() : 0;
		hashCode = (hashCode * 397) ^ (second != null ? SystemArray.wrap(second).hashCode() : 0);
		hashCode = (hashCode * 397) ^ (third != null ? SystemArray.wrap(third).hashCode() : 0);
		hashCode = (hashCode * 397) ^ (fourth != null ? SystemArray.wrap(fourth).hashCode() : 0);
		return hashCode;
	}

	public ByteArrayKey()
	{
	}

	/**
	 * Always 1024, whichever arrays are set and whatever their lengths.
	 */
	@Override
	public int size()
	{
		return 1024;
	}
}

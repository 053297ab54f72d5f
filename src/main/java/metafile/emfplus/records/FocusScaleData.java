package metafile.emfplus.records;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

/**
 * Focus scale data of a gradient brush.
 */
public final class FocusScaleData extends BaseData
{
	/**
	 * A 32-bit floating-point number that specifies a horizontal scaling factor for a gradient.
	 */
	public float focusScaleX;
	/**
	 * A 32-bit floating-point number that specifies a vertical scaling factor for a gradient.
	 */
	public float focusScaleY;
	/**
	 * A 32-bit unsigned integer that specifies the focus scale count.
	 */
	public long focusScaleCount;

	/** {@inheritDoc} */
	@Override
	public boolean equals(Object obj) 
	{
		// Floats are compared through ValueConverter.floatEquals rather than ==; the count is
		// compared as a plain long.
		if (ValueConverter.referenceEquals(null, obj))
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}
		if(!ObjectConverter.isInstanceOfType(obj, FocusScaleData.class))
		{
			return false;
		}

		FocusScaleData item  = (FocusScaleData)obj;

		return (ValueConverter.floatEquals(this.focusScaleX, item.focusScaleX)) &&
			(ValueConverter.floatEquals(this.focusScaleY, item.focusScaleY)) &&
			(this.focusScaleCount == item.focusScaleCount);
	}

	/** {@inheritDoc} */
	@Override
	public int size()
	{
		// Fixed size: two 4-byte floats plus one 32-bit count, 4 + 4 + 4 = 12 bytes.
		return 12;
	}
	
	/** {@inheritDoc} */
	@Override
	public int hashCode() 
	{
		// The (int) cast keeps the low 32 bits of the count, which hold its full unsigned 32-bit
		// value.
		return ((((ValueConverter.hashFloat(focusScaleX) * 397) ^ ValueConverter.hashFloat(focusScaleY)) * 397) ^ (int)focusScaleCount);
	}

	/** {@inheritDoc} */
	@Override
	public String toString() 
	{
		return StringUtils.format("FocusScaleX: {0}, FocusScaleY: {1}, FocusScaleCount: {2}", focusScaleX, focusScaleY, 
			focusScaleCount);
	}
}

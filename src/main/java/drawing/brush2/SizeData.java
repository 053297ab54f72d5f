package drawing.brush2;

import app.wmf.math.ValueConverter;

/**
 * Holds a width and a height, both in page units.
 */
public class SizeData extends OptionalData {
	/**
	 * A 32-bit floating-point number in units defined by the PageUnit object.
	 */
	public float width;

	/**
	 * A 32-bit floating-point number in units defined by the PageUnit object.
	 */
	public float height;

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj)) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		SizeData d = (SizeData) obj;
		return ValueConverter.floatEquals(width, d.width) && ValueConverter.floatEquals(height, d.height);
	}

	/**
	 * Always 8 bytes, one 32-bit float each for width and height.
	 */
	@Override
	public int size() { return 4 + 4; }

	@Override
	public int hashCode()
	{
		int hash = ValueConverter.hashFloat(width);
		hash = 397 * hash ^ ValueConverter.hashFloat(height);
		return hash;
	}
}

package metafile.emfplus.records;

import app.wmf.math.ValueConverter;

public class PointFData extends ObjectData
{
	/// <summary>
	/// A 32-bit, IEEE single-precision, floating-point number that represents the x-coordinate of 
	/// the point relative to zero in world coordinates.
	/// </summary>
	public float pointX;

	/// <summary>
	/// A 32-bit, IEEE single-precision, floating-point number that represents the y-coordinate of 
	/// the point relative to zero in world coordinates.
	/// </summary>
	public float pointY;

	@Override public boolean equals(Object other)
	{
		if (ValueConverter.referenceEquals(null, other))
		{
			return false;
		}

		if (ValueConverter.referenceEquals(this, other))
		{
			return true;
		}

		// The exact runtime type must match; a subclass never equals a PointFData.
		if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
		{
			return false;
		}

		PointFData meta = (PointFData) other;
		return ValueConverter.floatEquals(this.pointX, meta.pointX)
			&& ValueConverter.floatEquals(this.pointY, meta.pointY);
	}

	@Override public int hashCode()
	{
		int hashCode = ValueConverter.hashFloat(this.pointX);
		return (hashCode * 397) ^ ValueConverter.hashFloat(this.pointY);
	}

	/**
	 * Two 4-byte floats, 8 bytes.
	 */
	@Override public int size()
	{
		return 4 * 2;
	}
}

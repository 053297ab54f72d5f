/*
 * Keeps a color both as separate blue, green, red and alpha bytes and as a packed argb int, and
 * builds a Color2 from the packed int alone. Equality and hashing cover all five fields, so two
 * instances with the same argb but different channel bytes are unequal.
 */
package f.g.b.yf0.dib;

import app.drawing3.Color2;
import app.wmf.math.ValueConverter;
import app.imaging.model.CopyableRecord;
import app.text.StringUtils;

/// The ArgbColor class.
public class ArgbColor extends CopyableRecord
{
	/// The intensity of blue in the color.
	public byte blue;
	/// The intensity of green in the color.
	public byte green;
	/// The intensity of red in the color.
	public byte red;
	public byte alpha;

	/**
	 * Starts with the top byte 0xFF and the lower 24 bits zero; getColor and its aliases read only
	 * this field.
	 */
	public int argb = 0xFF << 24;

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}

		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
		{
			return false;
		}

		final ArgbColor other = (ArgbColor)obj;
		return this.red == other.red && this.green == other.green && this.blue == other.blue && this.alpha == other.alpha && argb == other.argb;
	}

	public final Color2 getColor()
	{
		return Color2.fromArgb(argb);
	}

	/** getColor */
	public final Color2 getValue()
	{
		return getColor();
	}

	/** getColor */
	public final Color2 toColor()
	{
		return getColor();
	}

	@Override
	public int hashCode()
	{
		// Bytes are masked to 0..255 before mixing so negative bytes do not sign-extend; for
		// example red 1 and green 2 give 1*397 ^ 2 = 399.
		int hashCode = red & 0xFF;
		hashCode = (hashCode * 397) ^ (green & 0xFF);
		hashCode = (hashCode * 397) ^ (blue & 0xFF);
		hashCode = (hashCode * 397) ^ (alpha & 0xFF);
		hashCode = (hashCode * 397) ^ argb;

		return hashCode;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("[Red: {0}, Green: {1}, Blue: {2}, Reserved: {3}]", red, green, blue, alpha);
	}
}

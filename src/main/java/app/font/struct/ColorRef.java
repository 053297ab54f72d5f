/*
 * A color reference holding reserved, red, green and blue bytes plus the packed int value. equals
 * and hashCode use all five fields.
 */
package app.font.struct;

import app.wmf.math.ValueConverter;

public class ColorRef extends RecordObject
{
	public byte reserved;

	public byte red;

	public byte green;

	public byte blue;

	@Override public boolean equals(Object obj)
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
		ColorRef other = (ColorRef) obj;
		return reserved == other.reserved && red == other.red && green == other.green && blue == other.blue && value == other.value;
	}

	public ColorRef()
	{
	}

	/**
	 * Unpacks the int with the lowest byte as red, the next as green and the third as blue, and
	 * leaves reserved at zero. For example, 0x00332211 gives red 0x11, green 0x22 and blue 0x33.
	 */
	public ColorRef(int value)
	{
		this.value = value;
		this.red = (byte) (value & 0xFF);
		this.green = (byte) ((value >> 8) & 0xFF);
		this.blue = (byte) ((value >> 16) & 0xFF);
	}

	@Override public int hashCode()
	{
		// Masking with 0xFF folds each byte as unsigned, so (byte)0xFF contributes 255 rather than
		// -1.
		var result = reserved & 0xFF;
		result = (result * 397) ^ (red & 0xFF);
		result = (result * 397) ^ (green & 0xFF);
		result = (result * 397) ^ (blue & 0xFF);
		result = (result * 397) ^ (Integer.valueOf(value)).hashCode();
		return result;
	}

	public int value;
}

package f.g.b.yf0.dib;

import app.wmf.math.ValueConverter;

/// The PackedByte class.
public class PackedByte
{
	/// The raw content of the byte.
	public byte raw;
	/// The high 4 bits of the byte content.
	public byte high;
	/// The low 2 bits of the byte content.
	public byte low;

	public PackedByte(byte raw)
	{
		this.raw = raw;
		this.high = (byte)((raw & 0xff) >> 4);
		this.low = (byte)(raw & 0x03);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj) )
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj ))
		{
			return true;
		}

		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
		{
			return false;
		}

		final PackedByte other = (PackedByte)obj;
		return this.raw == other.raw && this.high == other.high && this.low == other.low;
	}

	@Override
	public int hashCode()
	{
		int hashCode = raw & 0xff;
		hashCode = (hashCode * 397) ^ (high & 0xff);
		hashCode = (hashCode * 397) ^ (low & 0xff);

		return hashCode;
	}
}

/*
 * Value type pairing an optional byte with a major and minor version, which default to 1 and 3,
 * with equality over all three fields.
 */
package app.chart2;

import app.text.Nullable2;
import app.wmf.math.ValueConverter;

public class VersionedBytes
{
	public Nullable2<Byte> bytes = new Nullable2();
	public int majorVersion;
	public int minorVersion;

	public VersionedBytes()
	{
		this.majorVersion = 1;
		this.minorVersion = 3;
	}

	@Override
	public boolean equals(Object obj2)
	{
		boolean result;
		if (ValueConverter.referenceEquals(null, obj2))
		{
			result = false;
		}
		else if (ValueConverter.referenceEquals(this, obj2))
		{
			result = true;
		}
		else if (ValueConverter.getObjectType(obj2) != ValueConverter.getObjectType(this))
		{
			result = false;
		}
		else
		{
			VersionedBytes b = (VersionedBytes) obj2;
			result = this.majorVersion == b.majorVersion
					&& this.minorVersion == b.minorVersion
					&& Nullable2.equalsNullable(this.getBytes(), b.getBytes());
		}
		return result;
	}

	@Override
	public int hashCode()
	{
		// Leaves the bytes out, which still keeps equal objects hashing alike.
		return 31 * this.majorVersion + this.minorVersion;
	}

	public final Nullable2<Byte> getBytes()
	{
		return bytes.copy();
	}
}

/*
 * Holds a GUID-style identifier as four public fields and gives it value semantics. equals and
 * hashCode both use all four fields, clone and copyValue each build a new instance from the same
 * field values, and toString prints the braced, dash-separated hex form. The fields are public and
 * mutable, so an instance used as a hash key must not be changed while it is in a set or map.
 */
package app.core.lib.imaging.guid;

import app.wmf.math.ValueConverter;
import app.registry.BaseValue;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;

public class Guid extends BaseValue
{
	public long data1;
	public int data2;
	public int data3;
	public long data4;

	public Guid(long data1, int data2, int data3, long data4)
	{
		this.data1 = data1;
		this.data2 = data2;
		this.data3 = data3;
		this.data4 = data4;
	}

	public Guid()
	{
	}

	@Override
    public String toString()
	{
		// Braced hex form; the fourth group is the top 16 bits of data4 and the last group its low
		// 48 bits as twelve digits.
		return StringUtils.format("{{{0}-{1}-{2}-{3}-{4}}}",
			ShapeRenderUtil.formatInt64WithSpec(data1, "X8"),
		                            ShapeRenderUtil.formatPadded(data2, "X4"),
		                            ShapeRenderUtil.formatPadded(data3, "X4"),
			ShapeRenderUtil.formatPadded((int) (0xFFFFL & data4 >> 48), "X4"),
			ShapeRenderUtil.formatInt64WithSpec(data4 & 0xFFFFFFFFFFFFL, "X12"));
	}

	@Override
    public boolean equals(Object obj)
	{
		// A null argument is never equal, and the same reference is always equal, before any field
		// is compared.
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (!(obj instanceof Guid))
			return false;
		Guid guid = (Guid) obj;
		return data1 == guid.data1 && data2 == guid.data2 && data3 == guid.data3 && data4 == guid.data4;
	}

	@Override
    public int hashCode()
	{
		// Mixes the fields by repeated multiply-by-397 and xor; data4 is folded by xoring its
		// upper and lower 32-bit halves before the cast, so both halves affect the hash.
		return (((int) data1 * 397 ^ data2) * 397 ^ data3) * 397 ^ (int) (data4 ^ data4 >>> 32);
	}

	@Override
    public Object clone()
	{
		return new Guid(data1, data2, data3, data4);
	}


	@Override
	public Object copyValue()
	{
		return new Guid(data1, data2, data3, data4);
	}


}

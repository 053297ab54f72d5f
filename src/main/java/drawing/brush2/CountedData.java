/*
 * Pairs an int count with an optional path payload. Equality requires exactly the same runtime
 * class, so a subclass instance never equals a plain CountedData with the same values.
 */
package drawing.brush2;

import app.wmf.math.ValueConverter;

//------------------------------------------------------------------------------------------------------------------------
public class CountedData extends ObjectRecord
{
	public int count;
	public PathData payload;

	@Override
	public boolean equals(Object o)
	{
		if (ValueConverter.referenceEquals(null, o))
			return false;
		if (ValueConverter.referenceEquals(this, o))
			return true;
		if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this))
			return false;
		CountedData data = (CountedData)o;
		return this.count == data.count && ValueConverter.objectsEqual(this.payload, data.payload);
	}

	@Override
	public int size()
	{
		// 4 bytes for the count plus the payload's size, or just 4 when payload is null.
		return 4 + ((this.payload != null) ? this.payload.size() : 0);
	}

	@Override
	public int hashCode()
	{
		return this.count * 397 ^ ((this.payload != null) ? this.payload.hashCode() : 0);
	}
}

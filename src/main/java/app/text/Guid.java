/*
 * Wraps an ObjectHandle as an identifier and converts it to a 64-bit long, with the handle's key
 * in the high 32 bits and its offset in the low 32 bits. Equality and hashing go to the wrapped
 * handle. The text form is that packed long, formatted with the invariant culture.
 */
package app.text;

import app.wmf.math.ValueConverter;
import data.handle.ObjectHandle;
import globalization.CultureInfo;

public class Guid {

	static {
		if (ObjectHandle.EMPTY == null) {
			ObjectHandle empty = ObjectHandle.EMPTY;
		}
	}

	public long toLong()
	{
		ObjectHandle c = this.value;
		return ((long)c.key << 32) | ((long)c.offset);
	}

	@Override
	public boolean equals(Object obj)
	{
		Guid g = (obj instanceof Guid) ? (Guid)obj : null;
		if (g != null)
		{
			return this.value.equals(g.value);
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		return this.value != null ? this.value.hashCode() : 0;
	}

	@Override
	public String toString()
	{
		return ValueConverter.formatLongWithStyle(this.toLong(), CultureInfo.INVARIANT);
	}

	public final ObjectHandle value;

	public Guid(long guid)
	{
		this.value = ObjectHandle.unpack(guid);
	}

	public Guid(ObjectHandle guid)
	{
		// A null handle is stored as ObjectHandle.EMPTY, so isEmpty returns true for it and value
		// is never null from this constructor.
		this.value = guid == null ? ObjectHandle.EMPTY : guid;
	}

	/** toLong */
	public long getValue()
	{
		return toLong();
	}

	public boolean isEmpty()
	{
		return ObjectHandle.EMPTY.equals(this.value);
	}
}

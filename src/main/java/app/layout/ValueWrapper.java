/*
 * Wraps one ValueToken and hands equality, hashing and the string form to it. equals accepts only
 * objects of exactly this class, so a subclass instance never equals a ValueWrapper.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.ValueToken;

public class ValueWrapper extends AbstractElement
{
	public ValueToken value;

	public ValueWrapper(ValueToken value)
	{
		this.value = value;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (RuntimeHelpers.isSameRef(null, obj))
		{
			return false;
		}
		else if (RuntimeHelpers.isSameRef(this, obj))
		{
			return true;
		}
		else if (obj.getClass() != ValueWrapper.class)
		{
			return false;
		}
		else
		{
			ValueWrapper wr = (ValueWrapper)obj;
			return this.value.equals(wr.value);
		}
	}

	@Override
	public int hashCode()
	{
		return this.value.hashCode();
	}

	@Override
	public String toString()
	{
		return this.value.toString();
	}
}

/*
 * Mutable pair of a key and a value with public fields, value-style equality and hashing, and
 * shallow copying. A static initializer registers KeyValuePairFactory with ObjectConverter so the
 * registry can create empty instances of this type.
 */
package app.collections2;

import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

@SuppressWarnings("all")
public class KeyValuePair<TKey, TValue> extends BaseValue<KeyValuePair>
{
	public TKey key;
	public TValue value;
	
	static
	{
		ObjectConverter.registerCreator(KeyValuePair.class, new KeyValuePairFactory());
	}
	
	public KeyValuePair<TKey, TValue> copy()
	{
		return copyValue();
	}

	@Override
	public KeyValuePair copyValue()
	{
		// Shallow copy: the new pair refers to the same key and value objects.
		KeyValuePair result = new KeyValuePair();
		result.key = key;
		result.value = value;
		return result;
	}
	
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
		if (!(obj instanceof KeyValuePair))
		{
			return false;
		}
		KeyValuePair other = (KeyValuePair)obj;
		// Two pairs are equal when both keys and both values match through objectsEqual.
		return 	((ValueConverter.objectsEqual(other.key, key)) &&
				(ValueConverter.objectsEqual(other.value, value)));
	}
	
	@Override
	public int hashCode()
	{
		int ha = 0;
		// Null parts count as 0, so key hash 1 and value hash 2 give 31*1+2 = 33.
		ha = 31 * ha + (this.key == null ? 0 : this.key.hashCode());
		ha = 31 * ha + (this.value == null ? 0 : this.value.hashCode());
		return ha;
	}
	
	public KeyValuePair()
	{
	}
	
	public TKey getKey()
	{
		return key;
	}
	
	public TValue getValue()
	{
		return value;
	}
	
	@Override
	public String toString()
	{
		// Null parts print as empty text, so key "a" with a null value gives "[a, ]".
		return StringUtils.concatStrings(new String[] { "[", key != null ? key.toString() : "", ", ", value != null ? value.toString() : "", "]" });
	}
	
	public KeyValuePair(TKey key, TValue value)
	{
		this.key = key;
		this.value = value;
	}
	
	@Override
	public Object clone()
	{
		return copyValue();
	}
	
	public void copyInto(KeyValuePair dst)
	{
		dst.key = key;
		dst.value = value;
	}
	
}

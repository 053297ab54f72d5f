/*
 * Mutable key/value pair usable as a Map.Entry, with equality that compares key and value through
 * ValueConverter.objectsEqual.
 */
package app.collections;

import app.wmf.math.ValueConverter;

/**
 * Class for using a Map.
 */
public class DictionaryEntry extends app.registry.BaseValue<app.collections.DictionaryEntry> implements java.util.Map.Entry
{
	public Object key;

	public Object value;

	public DictionaryEntry()
	{
	}

	public DictionaryEntry(Object key, Object value)
	{
		this.key=key;
		this.value=value;
	}

	@Override
	public boolean equals(Object obj)
	{
		if( ValueConverter.referenceEquals( null, obj ) )
			return false;
		if( ValueConverter.referenceEquals( this, obj ) )
			return true;
		if( !( obj instanceof DictionaryEntry ) )
			return false;
		DictionaryEntry other = (DictionaryEntry)obj;
		return ValueConverter.objectsEqual( other.key, this.key ) && ValueConverter.objectsEqual( other.value, this.value );
	}

	@Override
	public DictionaryEntry copyValue()
	{
		// Shallow copy: the new entry points at the same key and value objects, so mutating either
		// shows through both.
		DictionaryEntry newVal = new DictionaryEntry();
		newVal.key = this.key;
		newVal.value = this.value;
		return newVal;
	}

	@Override
	public Object clone()
	{
		return copyValue();
	}

	@Override
	public Object getKey() {
		return key;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public int hashCode()
	{
		// A null key or value counts as 0, so (null, null) hashes to 0; key Integer 1 with value
		// Integer 2 gives 1*31+2 = 33.
		return (key == null ? 0 : key.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
	}

	@Override
	public Object setValue(Object value) {
		// Returns the previous value, as Map.Entry.setValue requires.
		Object result = this.value;
		this.value = value;
		return result;
	}
}

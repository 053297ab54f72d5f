/*
 * Wraps a LookupMap so reading an absent key yields defaultValue instead of a lookup miss; put
 * overwrites an existing key or adds a new one.
 */
package app.cache.codec;

import app.registry.ObjectConverter;
import app.collections2.LookupMap;

public class MapCache<TKey, T>  {
	public LookupMap<TKey, T> entries;
	public T defaultValue;

	/**
	 * The fallback is ObjectConverter.defaultValue for the value class.
	 */
	public MapCache(Class<TKey> keyType, Class<T> valueType) {
		Object value = ObjectConverter.defaultValue(valueType);
		entries = new LookupMap<TKey, T>();
		defaultValue = (T) value;
	}

	/**
	 * defaultValue stays null here.
	 */
	public MapCache()  { 
		entries = new LookupMap<TKey, T>(); 
	}

	public MapCache(Class<TKey> keyType, Class<T> valueType, T defaultValue)  {
		entries = new LookupMap<TKey, T>();
		this.defaultValue = defaultValue;
	}

	/**
	 * Tests containsKey first, so a key stored with null returns null, not defaultValue.
	 */
	public final T get(final TKey key) {
		if(entries.containsKey(key))
			return entries.getValue(key);
		else
			return defaultValue;
	}

	public final void put(final TKey key, T value) {
		if(entries.containsKey(key))
			entries.setValue(key, value);
		else
			entries.add(key, value);
	}

	public final boolean contains(final TKey key) {
		return entries.containsKey(key);
	}
}

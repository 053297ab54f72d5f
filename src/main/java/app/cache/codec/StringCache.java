/*
 * MapCache keyed by String; the two-argument constructor sets the value that get returns for
 * missing keys.
 */
package app.cache.codec;

public class StringCache<T> extends MapCache<String, T> {

	public StringCache() {
		super();
	}

	public StringCache(Class<T> valueType, T defaultValue) {
		super(String.class, valueType, defaultValue);
	}
}

/*
 * MapCache keyed by Integer; the no-argument constructor leaves defaultValue null, so misses
 * return null.
 */
package app.cache.codec;

public class IntKeyCache<T> extends MapCache<Integer, T> {
	public IntKeyCache() {
		super();
	}
}

/*
 * Keeps one optional CacheEntry for a clip region: getCache returns a duplicate of it, while
 * release and clearCache dispose it and null the field.
 */
package app.codec2;

public final class CachedHolder extends ClipBase implements Releasable {
	public CacheEntry cache;

	public CachedHolder(final FloatRect rect) {
		super(rect);
	}

	@Override
	public void release() {
		clearCache();
	}

	@Override
	public CacheEntry getCache() {
		CacheEntry cacheEntry = null;
		if (cache != null) {
			cacheEntry = cache.duplicate();
		}
		return cacheEntry;
	}

	public void clearCache() {
		if (cache != null) {
			cache.dispose();
		}
		cache = null;
	}
}

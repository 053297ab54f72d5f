/*
 * Cache key naming a transformation by a tag string; it is parentless, and equality uses a
 * null-safe comparison of tags.
 */
package app.cache;

import app.registry.ObjectConverter;
import app.text.StringUtils;

public class TransformationsKey extends CacheKey {
	public final String tag;

	public TransformationsKey(String tag) {
		this.tag = tag;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		TransformationsKey typed = ObjectConverter.castOrNull(obj,
				TransformationsKey.class);

		return typed == null ? false
				: super.equals(obj) && StringUtils.equalsNullSafe(tag, typed.tag);
	}

	@Override
	public int hashCode() {
		int hash = -324743029;
		// Requires a non-null tag, since tag.hashCode() is called directly.
		hash = (hash + tag.hashCode()) * 486187739;
		hash = hash + super.hashCode();

		return hash;
	}

	@Override
	public String toString() {
		return StringUtils
				.format("{0}ImageCacheDerivedTransformationsKey, tag: {1}",
						super.toString(), tag);
	}
}

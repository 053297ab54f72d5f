/*
 * Cache key for an extension to width and height, built like the crop key: parentless, compared
 * field by field with ValueConverter.floatEquals and hashed width first, then height.
 */
package app.cache;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class ExtendedKey extends CacheKey {
	public final float height;
	public final float width;

	public ExtendedKey(float width, float height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		ExtendedKey typed = ObjectConverter.castOrNull(obj, ExtendedKey.class);
		// Equality needs the cast to succeed, the null parents to match and both dimensions to
		// match; any one failing gives false.
		return (typed == null ? false
				: super.equals(obj)
						&& (ValueConverter.floatEquals(width, typed.width) && ValueConverter
								.floatEquals(height, typed.height)));
	}

	@Override
	public int hashCode() {
		int hash = -324743029;
		hash = (hash + ValueConverter.hashFloat(width)) * 486187739;
		hash = (hash + ValueConverter.hashFloat(height)) * 486187739;
		hash = hash + super.hashCode();

		return hash;
	}

	@Override
	public String toString() {
		return StringUtils.format(
				"{0}ImageCacheDerivedExtendedKey, width: {1}, height: {2}",
				super.toString(), width, height);
	}
}

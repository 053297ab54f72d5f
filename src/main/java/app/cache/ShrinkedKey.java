/*
 * Cache key for shrinking by separate width and height dividers; unlike the other size keys it can
 * take a parent, so a shrink can be recorded on top of an earlier derivation, and both links take
 * part in equality, hashing and text.
 */
package app.cache;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class ShrinkedKey extends CacheKey {
	public final double heightDivider;
	public final double widthDivider;

	public ShrinkedKey(double widthDivider, double heightDivider) {
		this.widthDivider = widthDivider;
		this.heightDivider = heightDivider;
	}

	public ShrinkedKey(CacheKey parent, double widthDivider,
			double heightDivider) {
		// The parent becomes part of identity: two shrinks with equal dividers but different
		// parents compare unequal.
		super(parent);
		this.widthDivider = widthDivider;
		this.heightDivider = heightDivider;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		ShrinkedKey typed = ObjectConverter.castOrNull(obj, ShrinkedKey.class);

		if (typed == null) {
			return false;
		}
		return super.equals(obj)
				&& (ValueConverter.doubleEquals(widthDivider, typed.widthDivider) && ValueConverter
						.doubleEquals(heightDivider, typed.heightDivider));
	}

	@Override
	public int hashCode() {
		int hash = -324743029;
		hash = (hash + ValueConverter.hashDouble(widthDivider)) * 486187739;
		hash = (hash + ValueConverter.hashDouble(heightDivider)) * 486187739;
		hash = hash + super.hashCode();

		return hash;
	}

	@Override
	public String toString() {
		// With a parent, super.toString() prefixes the parent's own text and " :: ".
		return StringUtils
				.format(
						"{0}ImageCacheDerivedShrinkedKey, widthDivider: {1}, heightDivider: {2}",
						super.toString(), widthDivider, heightDivider);
	}
}

/*
 * Cache key carrying a single integer multiplier; it has no parent constructor, so two keys match
 * only when their multipliers are equal.
 */
package app.cache;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class DarkerLighterKey extends CacheKey {

	// / Initializes a new instance of the DarkerLighterKey class.
	// /
	// / <param name="multiplier">
	// / The multiplier.
	// / </param>
	public DarkerLighterKey(int multiplier) {
		this.multiplier = multiplier;
	}

	// / The multiplier.
	// /
	public final int multiplier;

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		DarkerLighterKey typed = ObjectConverter.castOrNull(obj,
				DarkerLighterKey.class);

		// When the cast yields null the result is false without consulting super.equals.
		return typed == null ? false
				: super.equals(obj)
						&& ValueConverter.intEquals(multiplier, typed.multiplier);
	}

	@Override
	public int hashCode() {
		int hash = -324743029;
		hash = (hash + multiplier) * 486187739;
		hash = hash + super.hashCode();
		return hash;
	}

	@Override
	public String toString() {
		// With no parent super.toString() is empty, so the text begins directly with the type
		// label.
		return StringUtils.format(
				"{0}ImageCacheDerivedDarkerLighterKey, multiplier: {1}",
				super.toString(), multiplier);
	}
}

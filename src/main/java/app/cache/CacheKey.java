/*
 * Base for derived-image cache keys that can be chained through parent; equality and hashing here
 * cover only the parent link, and each subclass adds its own fields on top by calling these.
 */
package app.cache;

import app.encoding.TextBuilder;
import app.registry.ObjectConverter;

// / Represents abstract key.
public abstract class CacheKey {
	public final CacheKey parent;

	public CacheKey() {
		this.parent = null;
	}

	public CacheKey(CacheKey parent) {
		this.parent = parent;
	}

	/**
	 * Recurses to the root first, so segments come out root-first, each followed by " :: "; only
	 * key and its parents are used, not the receiver.
	 */
	public final void appendChain(CacheKey key, TextBuilder builder) {
		if (null != key.parent) {
			this.appendChain(key.parent, builder);
		}
		builder.appendObject(key).appendString(" :: ");
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		CacheKey typed = ObjectConverter.castOrNull(obj, CacheKey.class);
		if (typed == null) {
			return false;
		}
		return parent == null && typed.parent == null ? true
				: (parent == null | typed.parent == null) ? false
						: parent.equals(typed.parent);
	}

	@Override
	public int hashCode() {
		return (parent == null) ? 0 : (-324743029 + parent.hashCode());
	}

	@Override
	public String toString() {
		if (this.parent == null) {
			return "";
		} else {
			TextBuilder builder = new TextBuilder(null);
			CacheKey parent = this.parent;
			builder.appendObject(parent).appendString(" :: ");
			return builder.toString();
		}
	}
}

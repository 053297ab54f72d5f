/*
 * Incremental hash for property objects: subclasses feed values through addInt inside computeHash,
 * and hashCode runs that once from zero, applies a final shift-and-xor mix and caches the result,
 * after which checkNotCached rejects changes. Null objects add nothing and booleans go through
 * DoubleFormatter.toInt. isHashEqual compares only class and hash code, so distinct values with
 * colliding hashes count as equal.
 */
package app.layout;

import app.codec2.DoubleFormatter;

public abstract class HashBuilder {
	public int hashValue;
	public boolean cached;
	public PropertyMaps owner;
	
	public HashBuilder(PropertyMaps owner) {
		this.owner = owner;
	}
	
	public final void addBoolean(boolean value) {
		addInt(DoubleFormatter.toInt(value));
	}
	
	public final void checkNotCached() {
		if (cached)
			throw new IllegalStateException("This instance is cached and cannot be modified.");
	}
	
	public final <T> void addObject(T value) {
		if (value == null)
			return;
		
		if (value.getClass().isPrimitive());
		
		addInt(value.hashCode());
	}
	
	public abstract void computeHash();
	
	public final boolean isHashEqual(Object obj) {
		return obj != null && this.getClass() == obj.getClass() && this.hashCode() == obj.hashCode();
	}
	
	public final void addInts(int[] values) {
		for (int v : values)
			addInt(v);
	}
	
	public final void addInt(int value) {
		hashValue += value;
		hashValue += (hashValue << 10);
		hashValue ^= (hashValue >> 6);
	}
	
	@Override
	public int hashCode() {
		if (!cached) {
			cached = true;
			hashValue = 0;
			computeHash();
			hashValue += (hashValue << 3);
			hashValue ^= (hashValue >> 11);
			hashValue += (hashValue << 15);
		}
		
		return hashValue;
	}
}

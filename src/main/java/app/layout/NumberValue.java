/*
 * A numeric entry with key 5; equals adds a value check through MathUtil2.areEqual to the base
 * check, and the hash mixes the key with the value.
 */
package app.layout;

import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;

public final class NumberValue extends GeomEntry {
	public double value;

	@Override
	public final int key() { return 5; }

	@Override
	public final boolean equals(Object that) {
		return super.equals(that) && MathUtil2.areEqual(((NumberValue)that).value, this.value);
	}

	@Override
	public final int hashCode() {
		return key() ^ DoubleFormatter.hashOf(value);
	}
}

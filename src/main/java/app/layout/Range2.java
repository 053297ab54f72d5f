/*
 * Holds a lower and an upper NumberValue3, built from strings, doubles or zeros, and copy()
 * duplicates both bounds.
 */
package app.layout;

/**
 * Pair of a lower and an upper value.
 */

public final class Range2 implements Cloneable {
	public NumberValue3 lower, upper;

	public Range2(String lower, String upper) {
		this.lower = new NumberValue3(lower);
		this.upper = new NumberValue3(upper);
	}

	/**
	 * Clones shallowly, then replaces both fields with their copy() results instead of keeping the
	 * references the clone shares.
	 */
	public final Range2 copy() {
		Range2 clone = null;
		try {
			clone = (Range2) this.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e); // should never happen
		}
		clone.lower = this.lower.copy();
		clone.upper = this.upper.copy();
		return clone;
	}

	public Range2(double lower, double upper) {
		this.lower = new NumberValue3(lower);
		this.upper = new NumberValue3(upper);
	}

	public Range2() {
		this.lower = new NumberValue3(0);
		this.upper = new NumberValue3(0);
	}
}

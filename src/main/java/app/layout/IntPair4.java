/*
 * Holds two ints compared by value, with a shallow clone for copy() and isNull always false.
 */
package app.layout;

/**
  Pair of two int values with value equality.
 */
public final class IntPair4 implements Copyable3, Cloneable {

	public int first;
	public int second;

	public IntPair4(int first, int second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public final Copyable3 copy() {
		try {
			// Cloneable is implemented, so the wrapping IllegalStateException serves only to
			// satisfy the checked exception.
			return (Copyable3)clone();
		}
		catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}

	@Override
	public final boolean isNull() {
		return false;
	}

	/*#region Equality*/
	@Override
	public final boolean equals(Object obj) {
		boolean r = false;
		if (obj != null && IntPair4.class == obj.getClass()) {
			IntPair4 other = (IntPair4)obj;
			r = (first == other.first && second == other.second);
		}
		return r;
	}

	@Override
	public final int hashCode() {
		// XOR of both fields, so (3,5) and (5,3) both hash to 6 and (7,7) hashes to 0.
		return (first ^ second);
	}
	/*#endregion*/
}

/*
 * Mutable pair of ints with value equality that also requires the exact class. The hash XORs both
 * values, so (1,2) and (2,1) both hash to 3.
 */
package app.layout;

public final class IntPair2 {
	public int first;
	public int second;

	public IntPair2() {
	}
	
	public IntPair2(int first, int second) {
		super();
		this.first = first;
		this.second = second;
	}

	@Override
	public final boolean equals(final Object obj) {
		if (obj == null || IntPair2.class != obj.getClass())
			return false;
		IntPair2 other = (IntPair2) obj;
		return this.first == other.first && this.second == other.second;
	}
	
	@Override
	public final int hashCode() {
		return this.first ^ this.second;
	}
}

/*
 * A mutable pair of integer coordinates with value equality; UNSET uses Integer.MIN_VALUE for both
 * coordinates.
 */
package app.layout;

public final class IntPair3 {
	static public IntPair3 UNSET = new IntPair3(Integer.MIN_VALUE, Integer.MIN_VALUE);
	
	public int x, y;

	public static boolean equalCoordinates(IntPair3 p1, IntPair3 p2) {
		// Both arguments must be non-null, unlike equals, which returns false for null.
		return p1.x == p2.x && p1.y == p2.y;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null)
			return false;

		if (IntPair3.class != obj.getClass())
			return false;

		IntPair3 other = (IntPair3) obj;
		return this.x == other.x && this.y == other.y;
	}

	@Override
	public final int hashCode() {
		// Example: (1, 2) gives 397 XOR 2 = 399.
		return x * 397 ^ y;
	}

   public IntPair3()
      {
      super();
      }

   public IntPair3(int x, int y)
      {
      super();
      this.x = x;
      this.y = y;
      }
}

/*
 * A plain pair of integers; the static border constants pair type 18 with four subtypes, and type
 * 17 with subtype 0.
 */
package app.layout;

public final class IntPair {
	public int type;
	public int subtype;

	public static IntPair BORDER_SINGLE = new IntPair(18, 4);
	public static IntPair BORDER_DOUBLE = new IntPair(18, 6);
	public static IntPair BORDER_DOTTED = new IntPair(18, 7);
	public static IntPair BORDER_DASHED = new IntPair(18, 5);
	public static IntPair BORDER_NONE = new IntPair(17, 0);

	public IntPair(int type, int subtype) {
		this.type = type;
		this.subtype = subtype;
	}
}

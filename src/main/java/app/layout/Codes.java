package app.layout;

import app.codec2.IntHashMap;

/**
 * Lookups of list format codes.
 */
public final class Codes {

	public static int lookupCode(final String value) {
		// A name that is no built-in style's gives 4094 (a user style).
		return StyleCollection3.getBuiltInId(value);
	}
	public static boolean isCodeKind(final Style style) {
		final int type = style.parentId;
		// These are the same two values the table maps to 10 and 11; 107 is not accepted here.
		return type == 65 || type == 105;
	}
	public static boolean isDigitCode(final int code) {
		// Covers 1 to 9 only; 0 is left out even though the table holds it.
		return code > 0 && code <= 9;
	}
	/**
	 * Query for the existence of a particular code in the table.
	 * @param code The code.
	 * @return Whether the code is present.
	 */
	public static boolean hasCode(final int code) {
		// This searches values, not keys, so hasCode(10) is true and hasCode(65) is false.
		return Codes.table.containsValue(code);
	}
	/**
	 * Query for a particular code in the table.
	 * If not present, returns 0xFFF.
	 * @param code The code.
	 * @return The value of the code, or 0xFFF if not found.
	 */
	public static int codeOrDefault(final int code) {
		// Looks up by key: codeOrDefault(65) gives 10, and an absent key such as 66 gives 4095.
		final int maybe = Codes.table.get(code);
		if (!IntHashMap.isSentinel(maybe)) {
			return maybe;
		}
		return 4095;
	}
    /** Table mapping values to codes. */
    public static IntHashMap table;

	static {
		(Codes.table = new IntHashMap()).insert(0, 0, true);
		// Keys 0 to 9 map to themselves.
		Codes.table.insert(1, 1, true);
		Codes.table.insert(2, 2, true);
		Codes.table.insert(3, 3, true);
		Codes.table.insert(4, 4, true);
		Codes.table.insert(5, 5, true);
		Codes.table.insert(6, 6, true);
		Codes.table.insert(7, 7, true);
		Codes.table.insert(8, 8, true);
		Codes.table.insert(9, 9, true);
		Codes.table.insert(65, 10, true);
		Codes.table.insert(105, 11, true);
		Codes.table.insert(107, 12, true);
	}
}

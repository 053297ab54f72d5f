/*
 * Static lookup tables for list numbering. Level types and tab-alignment kinds map names to codes
 * and codes to names. Alignment codes map to justification names that depend on text direction.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.PropertyBag;

public final class NumberingConstants {

	/**
	 * Code 0 gives left, or start when rtl. Code 1 gives center in both directions. Code 2 gives
	 * right, or end when rtl. Any other code gives an empty string. Example: (2, true) gives end.
	 */
	public static String alignmentName(int alignment, boolean rtl) {
		if (alignment != 0) {
			if (alignment == 1) {
				return "center";
			}
			if (alignment != 2) {
				return "";
			}
			return rtl ? "end" : "right";
		}
		else {
			if (!rtl) {
				return "left";
			}
			return "start";
		}
	}

	public static final NameTable alignNames;

	public static PropertyBag levelTypes;

	public static PropertyBag tabAlignments = new PropertyBag(true);

	static {
		// Each entry is added to byName and byValue with the same pair so that lookups work in
		// both directions. Add any new entry to both maps.
		levelTypes = new PropertyBag(true);
		levelTypes.byName.add("singleLevel", 0, true);
		levelTypes.byValue.put(0, "singleLevel", true);
		levelTypes.byName.add("multilevel", 1, true);
		levelTypes.byValue.put(1, "multilevel", true);
		levelTypes.byName.add("hybridMultilevel", 2, true);
		levelTypes.byValue.put(2, "hybridMultilevel", true);
		tabAlignments.byName.add("tab", 0, true);
		tabAlignments.byValue.put(0, "tab", true);
		tabAlignments.byName.add("space", 1, true);
		tabAlignments.byValue.put(1, "space", true);
		tabAlignments.byName.add("nothing", 2, true);
		tabAlignments.byValue.put(2, "nothing", true);
		// Holds the same five names that alignmentName can return.
		alignNames = new NameTable("left", "start", "center", "right", "end");
	}

	/**
	 * Kept as a second entry point with the same result as alignmentName.
	 */
	public static String toJustification(int alignment, boolean rtl) {
		return alignmentName(alignment, rtl);
	}
}

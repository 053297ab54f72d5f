package app.chart2;

import app.collections2.LookupMap;
import app.text.StringComparer;

/**
 * Style bit adjustments for fonts whose names already carry a weight or style.
 */
public final class CellValue3 {
	public static final LookupMap<String, CellValue3> fontFlags;
	/**
	 * Stores the complement of clearedBits so applyFontFlags clears with one AND; new
	 * CellValue3(1, 0) gives clearMask ~1.
	 */
	public CellValue3(int clearedBits, int setBits) {
		this.clearMask = ~clearedBits;
		this.setMask = setBits;
	}

	/**
	 * Clears and sets the style bits registered for the given font name.
	 * Returns the flags unchanged when the font has no entry.
	 */
	public static int applyFontFlags(String fontName, int flags) {
		if (fontName == null) {
			return flags;
		}
		CellValue3[] entryBox = new CellValue3[] { null };
		fontFlags.tryGetValue(fontName, entryBox);
		CellValue3 entry = entryBox[0];
		if (entry == null) {
			return flags;
		}
		// Clearing runs before setting, so a bit in both masks ends up set. Example: flags 3 with
		// entry (1, 0) gives 3 & ~1 = 2.
		int cleared = flags & entry.clearMask;
		return cleared | entry.setMask;
	}

	public int clearMask;

	public int setMask;

	static {
		// Keys match case-insensitively, so mixed-case names below match any spelling.
		LookupMap<String, CellValue3> map =
				new LookupMap<String, CellValue3>(StringComparer.cultureIgnoreCase);
		map.add("arial black", new CellValue3(1, 0));
		map.add("arial narrow bold", new CellValue3(0, 1));
		map.add("franklin gothic medium", new CellValue3(1, 0));
		map.add("aharoni", new CellValue3(0, 1));
		map.add("Berlin Sans FB Demi", new CellValue3(0, 1));
		map.add("Harlow Solid Italic", new CellValue3(0, 2));
		fontFlags = map;
	}
}

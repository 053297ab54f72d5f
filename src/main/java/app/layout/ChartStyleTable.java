/*
 * Turns a chart style number from 1 to 48 into a Mapping. The group of eight that a style falls in
 * picks a line width from one of two six-entry tables. Its place within the group picks a level
 * array and a rate array, except that style 41 takes both from separate PresetTable entries.
 */
package app.layout;

public final class ChartStyleTable {
	public static Object[] intArrays = new Object[] { PresetTable.levelCounts,
			PresetTable.activeIds, new int[] { 4 }, new int[] { 5 },
			new int[] { 6 }, new int[] { 7 }, new int[] { 8 }, new int[] { 9 } };

	public static Object[] pv1Arrays = new Object[] { PresetTable.defaultRates,
			PresetTable.activeRates, null, null, null, null, null, null };
	public static int[] lineWidths = new int[] { 0, 0, 2, 2, 0, 2 };
	public static int[] alternateWidths = new int[] { 0, 0, 0, 0, 0, 0 };

	public static int[] sizes = new int[] { 3, 5, 5, 7, 5, 5 };

	public static SmallHeader[] markers = new SmallHeader[] { null,
			new SmallHeader(0),
			new SmallHeader(1),
			new SmallHeader(2), null,
			new SmallHeader(2) };
	

	public static ScalarElement[] decorators = new ScalarElement[] {null, new ScalarElement(1, null), null, null, null, null};
	
	/**
	 * The slot is (style - 1) % 8, so styles 1, 9 and 17 all read slot 0; slots 2 to 7 hold no
	 * rate array and give null.
	 */
	public static LayoutNode8[] lookupPvs(int style) {
		int index = (style - 1) % 8;
		LayoutNode8[] pv = (LayoutNode8[]) pv1Arrays[index];
		if (style == 41) {
			return PresetTable.otherRates;
		}
		return pv;
	}

	public static int[] lookupInts(int style) {
		int index = (style - 1) % 8;
		int[] pv = (int[])intArrays[index];
		if (style == 41) {
			return PresetTable.savedCounts;
		}
		return pv;
	}

	public static  void checkStyle(int style) {
		if (style <= 0 ||style > 48) {
			throw new IllegalArgumentException("Style value must be in range between 1 and 48 inclusively.");
		}
	}

	/**
	 * Example: style 17 passes the check, row (17 - 1) / 8 = 2 gives width 2, or 0 for a reference
	 * line, and slot 0 gives levelCounts and defaultRates.
	 */
	public static Mapping createStyle(int style, boolean referenceLine) {
		ChartStyleTable.checkStyle(style);
		int index = (style - 1) / 8;
		int baseWidth;
		if (referenceLine) {
			baseWidth = ChartStyleTable.alternateWidths[index];
		} else {
			baseWidth = ChartStyleTable.lineWidths[index];
		}
		int[] levels = ChartStyleTable.lookupInts(style);
		LayoutNode8[] pVs = ChartStyleTable.lookupPvs(style);
		Mapping result = new Mapping(baseWidth, levels, pVs);
		return result;
	}
}

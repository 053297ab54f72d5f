/*
 * Holds default adjustment values per shape type code, and a helper that scales a ratio to
 * defaultSize, which is 21600.
 */
package app.layout;

import app.codec2.DisposableList;
import app.codec2.MathUtil2;

public final class ShapeAdjustments {

	/**
	 * Returns defaultSize * total / value. When value is zero it returns defaultSize itself, so no
	 * division happens; a total of 50 over a value of 100 gives 10800.
	 */
	public static double computeRatio(final double total, final double value) {
		if (MathUtil2.isZero(value)) {
			return defaultSize;
		}
		return defaultSize * (total / value);
	}

	/**
	 * Keyed by the shape type codes of ShapeTypes.shapeNames: for example 67 (downArrow) maps to
	 * {10800} and 106 (cloudCallout) maps to {6300, 24300}. Codes not listed have no entry. Each
	 * entry gets its own array, so changing one does not change others that hold equal values.
	 */
	public static DisposableList<int[]> adjustmentsByType;

	/**
	 * Static and mutable; computeRatio reads it on every call, so changing it changes all later
	 * results.
	 */
	public static int defaultSize;

	public DrawingShape parentRef;

	static {
		adjustmentsByType = new DisposableList<>(0);
		defaultSize = 21600;
		// Codes 43, 46, 49 and 52 share the same seven values; by shapeNames these are callout3,
		// accentCallout3, borderCallout3 and accentBorderCallout3.
		adjustmentsByType.put(52, new int[]{-1800, 0, -3600, 0, -3600, 0, -1800}, true);
		adjustmentsByType.put(46, new int[]{-1800, 0, -3600, 0, -3600, 0, -1800}, true);
		adjustmentsByType.put(190, new int[]{1350}, true);
		adjustmentsByType.put(192, new int[]{1350}, true);
		adjustmentsByType.put(200, new int[]{1350}, true);
		adjustmentsByType.put(197, new int[]{1350}, true);
		adjustmentsByType.put(49, new int[]{-1800, 0, -3600, 0, -3600, 0, -1800}, true);
		adjustmentsByType.put(43, new int[]{-1800, 0, -3600, 0, -3600, 0, -1800}, true);
		adjustmentsByType.put(55, new int[]{10800}, true);
		adjustmentsByType.put(106, new int[]{6300, 24300}, true);
		adjustmentsByType.put(38, new int[]{10800}, true);
		adjustmentsByType.put(39, new int[]{10800, 10800}, true);
		adjustmentsByType.put(40, new int[]{10800, 10800, 10800}, true);
		adjustmentsByType.put(105, new int[]{10800, 18900, 16200}, true);
		adjustmentsByType.put(103, new int[]{10800, 18900, 5400}, true);
		adjustmentsByType.put(102, new int[]{10800, 18900, 16200}, true);
		adjustmentsByType.put(104, new int[]{10800, 18900, 5400}, true);
		adjustmentsByType.put(188, new int[]{1350}, true);
		adjustmentsByType.put(67, new int[]{10800}, true);
		adjustmentsByType.put(80, new int[]{14035, 0, 16200}, true);
		adjustmentsByType.put(65, new int[]{18000}, true);
		adjustmentsByType.put(15, new int[]{10800}, true);
		adjustmentsByType.put(66, new int[]{10800}, true);
		adjustmentsByType.put(77, new int[]{7565, 0, 5400}, true);
		adjustmentsByType.put(69, new int[]{10800}, true);
		adjustmentsByType.put(81, new int[]{5603, 0, 5400}, true);
		adjustmentsByType.put(57, new int[]{4050}, true);
		adjustmentsByType.put(94, new int[]{10800}, true);
		adjustmentsByType.put(53, new int[]{0, 3600}, true);
		adjustmentsByType.put(54, new int[]{0, 18000}, true);
		adjustmentsByType.put(13, new int[]{10800}, true);
		adjustmentsByType.put(78, new int[]{14035, 0, 16200}, true);
		adjustmentsByType.put(58, new int[]{2700}, true);
		adjustmentsByType.put(93, new int[]{10800}, true);
		adjustmentsByType.put(68, new int[]{10800}, true);
		adjustmentsByType.put(79, new int[]{7565, 0, 5400}, true);
		adjustmentsByType.put(70, new int[]{0, 10800}, true);
		adjustmentsByType.put(82, new int[]{5603, 0, 5400}, true);
		adjustmentsByType.put(64, new int[]{2700}, true);
		adjustmentsByType.put(63, new int[]{6300, 24300}, true);
		adjustmentsByType.put(61, new int[]{6300, 24300}, true);
		adjustmentsByType.put(62, new int[]{6300, 24300}, true);
	}
}

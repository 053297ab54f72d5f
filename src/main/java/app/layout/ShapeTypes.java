/*
 * Maps shape type codes to preset geometry names, and converts handle positions, flip, anchor and
 * arrowhead codes, adjustment values and gradient stops. shapeNames, filled once by the static
 * block, is the only shared state, and toPresetName searches it by code. The other methods depend
 * only on their arguments; buildGradientStops also depends on the brushes and theme it is given.
 */
package app.layout;

import app.codec2.FontUtils;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.StringDictionary2;
import java.util.ArrayList;

public final class ShapeTypes {
	/**
	 * Indices 0 to 8 walk a 3 by 3 grid of offsets from -0.5 to 0.5 row by row, with x changing
	 * first: 0 is (-0.5, -0.5), 4 is the centre and 8 is (0.5, 0.5). Index 9 is also the centre,
	 * and any other index returns 0L.
	 */
	public static long getHandlePosition(int index) {
		switch (index) {
			case 0 -> {
				return FontUtils.packPoint(-0.5f, -0.5f);
			}
			case 1 -> {
				return FontUtils.packPoint(0.0f, -0.5f);
			}
			case 2 -> {
				return FontUtils.packPoint(0.5f, -0.5f);
			}
			case 3 -> {
				return FontUtils.packPoint(-0.5f, 0.0f);
			}
			case 4, 9 -> {
				return FontUtils.packPoint(0.0f, 0.0f);
			}
			case 5 -> {
				return FontUtils.packPoint(0.5f, 0.0f);
			}
			case 6 -> {
				return FontUtils.packPoint(-0.5f, 0.5f);
			}
			case 7 -> {
				return FontUtils.packPoint(0.0f, 0.5f);
			}
			case 8 -> {
				return FontUtils.packPoint(0.5f, 0.5f);
			}
			default -> {
				return 0L;
			}
		}
	}

	/**
	 * Maps each name to a code. Many names share code 0, so a code-to-name lookup has to scan the
	 * table, as toPresetName does over the parallel keyList and values slots.
	 */
	public static StringDictionary2 shapeNames = new StringDictionary2();

	/**
	 * Returns 0 when the values are equal, a positive share of baseValue when actualValue is
	 * larger and a negative share when it is smaller, rounded through MathUtil.roundHalfEven. With
	 * stdValue 100 and baseValue 21600, an actualValue of 200 gives (1 - 100/200) * 21600 = 10800,
	 * and 50 gives (1 - 50/100) * -21600 = -10800.
	 */
	public static int calcAdjustment(final double actualValue, final double stdValue, final int baseValue) {
		if (MathUtil2.areEqual(actualValue, stdValue)) {
			return 0;
		}
		if (actualValue > stdValue) {
			return (int) MathUtil.roundHalfEven((1.0 - stdValue / actualValue) * baseValue);
		}
		return (int) MathUtil.roundHalfEven((1.0 - actualValue / stdValue) * -baseValue);
	}

	/** The gradient stops, as {@link #buildGradientStops}. */
	public static StyleSlot[] buildStops(final ArrayList<SortKey> nodes, final Marker8 themeRef) {
		return buildGradientStops(nodes, themeRef);
	}

	/**
	 * Makes one stop per node in list order, so an empty list gives an empty array. Each stop's
	 * colour is the node's brush resolved against themeRef, and its index rescales the weight from
	 * a 100000 scale to 65536: if toScaledUnits gives 50000, the index is 32768.
	 */
	public static StyleSlot[] buildGradientStops(final ArrayList<SortKey> nodes, final Marker8 themeRef) {
		final StyleSlot[] stops = new StyleSlot[nodes.size()];
		for (int i = 0; i < nodes.size(); i++) {
			final SortKey node = nodes.get(i);
			final StyleSlot stop = new StyleSlot();
			stop.styleRef = node.getBrush().resolveColor(themeRef, null);
			stop.index = MathUtil2.round(PercentUtils.toScaledUnits(node.weight) / 100000.0 * 65536.0);
			stops[i] = stop;
		}
		return stops;
	}

	/**
	 * Only EmptyMarker2 instances become null; every other value, null included, comes back
	 * unchanged.
	 */
	public static Object nullIfPlaceholder(final Object value) {
		return (value instanceof EmptyMarker2) ? null : value;
	}

	/**
	 * The preset geometry name of a shape type code: the first name shapeNames gives that code.
	 * Code 0 (shared by many names), the picture frame 75 and codes without a name give "rect".
	 */
	public static String toPresetName(final int shapeType) {
		if (shapeType != 0 && shapeNames.keyList != null) {
			// Slots up to usedSlots are scanned in slot order, skipping slots whose name is null,
			// and the first slot whose value equals the code wins.
			for (int i = 0; i < shapeNames.usedSlots; i++) {
				String name = shapeNames.keyList.get(i);
				if (name != null && shapeNames.values[i] == shapeType) {
					return name;
				}
			}
		}
		return "rect";
	}

	/**
	 * Codes 1 and 2 pass through unchanged and every other code becomes 0; mapFlipVertical below
	 * follows the same rule.
	 */
	public static int mapFlipHorizontal(final int shapeType) {
		switch (shapeType) {
			case 1:
				return 1;
			case 2:
				return 2;
			default:
				return 0;
		}
	}

	public static int mapFlipVertical(final int image) {
		switch (image) {
			case 1:
				return 1;
			case 2:
				return 2;
			default:
				return 0;
		}
	}

	/**
	 * 1 becomes 4, 2 stays 2, 3 and 5 become 1, and every other code, 4 included, becomes 0.
	 */
	public static int mapTextAnchor(final int shapeContainer) {
		switch (shapeContainer) {
			case 1:
				return 4;
			case 2:
				return 2;
			case 3:
			case 5:
				return 1;
			default:
				return 0;
		}
	}

	/**
	 * reverse overrides value and always gives 4. Otherwise 1 and 5 become 5, 2 stays 2, 4 becomes
	 * 1, and anything else, 3 included, becomes 0.
	 */
	public static int mapArrowHead(final int value, final boolean reverse) {
		if (reverse) {
			return 4;
		}
		switch (value) {
			case 1:
			case 5:
				return 5;
			case 2:
				return 2;
			case 4:
				return 1;
			default:
				return 0;
		}
	}

	static {
		shapeNames.insert("accentBorderCallout1", 50, true);
		shapeNames.insert("accentBorderCallout2", 51, true);
		shapeNames.insert("accentBorderCallout3", 52, true);
		shapeNames.insert("accentCallout1", 44, true);
		shapeNames.insert("accentCallout2", 45, true);
		shapeNames.insert("accentCallout3", 46, true);
		shapeNames.insert("actionButtonBackPrevious", 194, true);
		shapeNames.insert("actionButtonBeginning", 196, true);
		shapeNames.insert("actionButtonBlank", 189, true);
		shapeNames.insert("actionButtonDocument", 198, true);
		shapeNames.insert("actionButtonEnd", 195, true);
		shapeNames.insert("actionButtonForwardNext", 193, true);
		shapeNames.insert("actionButtonHelp", 191, true);
		shapeNames.insert("actionButtonHome", 190, true);
		shapeNames.insert("actionButtonInformation", 192, true);
		shapeNames.insert("actionButtonMovie", 200, true);
		shapeNames.insert("actionButtonReturn", 197, true);
		shapeNames.insert("actionButtonSound", 199, true);
		shapeNames.insert("arc", 0, true);
		shapeNames.insert("bentArrow", 0, true);
		shapeNames.insert("bentConnector2", 33, true);
		shapeNames.insert("bentConnector3", 34, true);
		shapeNames.insert("bentConnector4", 35, true);
		shapeNames.insert("bentConnector5", 36, true);
		shapeNames.insert("bentUpArrow", 0, true);
		shapeNames.insert("bevel", 84, true);
		shapeNames.insert("blockArc", 0, true);
		shapeNames.insert("borderCallout1", 47, true);
		shapeNames.insert("borderCallout2", 48, true);
		shapeNames.insert("borderCallout3", 49, true);
		shapeNames.insert("bracePair", 186, true);
		shapeNames.insert("bracketPair", 185, true);
		shapeNames.insert("callout1", 41, true);
		shapeNames.insert("callout2", 42, true);
		shapeNames.insert("callout3", 43, true);
		shapeNames.insert("can", 22, true);
		shapeNames.insert("chartPlus", 0, true);
		shapeNames.insert("chartStar", 0, true);
		shapeNames.insert("chartX", 0, true);
		shapeNames.insert("chevron", 55, true);
		shapeNames.insert("chord", 0, true);
		shapeNames.insert("circularArrow", 0, true);
		shapeNames.insert("cloud", 0, true);
		shapeNames.insert("cloudCallout", 106, true);
		shapeNames.insert("corner", 0, true);
		shapeNames.insert("cornerTabs", 0, true);
		shapeNames.insert("cube", 16, true);
		shapeNames.insert("curvedConnector2", 37, true);
		shapeNames.insert("curvedConnector3", 38, true);
		shapeNames.insert("curvedConnector4", 39, true);
		shapeNames.insert("curvedConnector5", 40, true);
		shapeNames.insert("curvedDownArrow", 105, true);
		shapeNames.insert("curvedLeftArrow", 103, true);
		shapeNames.insert("curvedRightArrow", 102, true);
		shapeNames.insert("curvedUpArrow", 104, true);
		shapeNames.insert("decagon", 0, true);
		shapeNames.insert("diagStripe", 0, true);
		shapeNames.insert("diamond", 4, true);
		shapeNames.insert("dodecagon", 0, true);
		shapeNames.insert("donut", 23, true);
		shapeNames.insert("doubleWave", 188, true);
		shapeNames.insert("downArrow", 67, true);
		shapeNames.insert("downArrowCallout", 80, true);
		shapeNames.insert("ellipse", 3, true);
		shapeNames.insert("ellipseRibbon", 107, true);
		shapeNames.insert("ellipseRibbon2", 108, true);
		shapeNames.insert("flowChartAlternateProcess", 176, true);
		shapeNames.insert("flowChartCollate", 125, true);
		shapeNames.insert("flowChartConnector", 120, true);
		shapeNames.insert("flowChartDecision", 110, true);
		shapeNames.insert("flowChartDelay", 135, true);
		shapeNames.insert("flowChartDisplay", 134, true);
		shapeNames.insert("flowChartDocument", 114, true);
		shapeNames.insert("flowChartExtract", 127, true);
		shapeNames.insert("flowChartInputOutput", 111, true);
		shapeNames.insert("flowChartInternalStorage", 113, true);
		shapeNames.insert("flowChartMagneticDisk", 132, true);
		shapeNames.insert("flowChartMagneticDrum", 133, true);
		shapeNames.insert("flowChartMagneticTape", 131, true);
		shapeNames.insert("flowChartManualInput", 118, true);
		shapeNames.insert("flowChartManualOperation", 119, true);
		shapeNames.insert("flowChartMerge", 128, true);
		shapeNames.insert("flowChartMultidocument", 115, true);
		shapeNames.insert("flowChartOfflineStorage", 129, true);
		shapeNames.insert("flowChartOffpageConnector", 177, true);
		shapeNames.insert("flowChartOnlineStorage", 130, true);
		shapeNames.insert("flowChartOr", 124, true);
		shapeNames.insert("flowChartPredefinedProcess", 112, true);
		shapeNames.insert("flowChartPreparation", 117, true);
		shapeNames.insert("flowChartProcess", 109, true);
		shapeNames.insert("flowChartPunchedCard", 121, true);
		shapeNames.insert("flowChartPunchedTape", 122, true);
		shapeNames.insert("flowChartSort", 126, true);
		shapeNames.insert("flowChartSummingJunction", 123, true);
		shapeNames.insert("flowChartTerminator", 116, true);
		shapeNames.insert("foldedCorner", 65, true);
		shapeNames.insert("frame", 0, true);
		shapeNames.insert("funnel", 0, true);
		shapeNames.insert("gear6", 0, true);
		shapeNames.insert("gear9", 0, true);
		shapeNames.insert("halfFrame", 0, true);
		shapeNames.insert("heart", 0, true);
		shapeNames.insert("heptagon", 0, true);
		shapeNames.insert("hexagon", 9, true);
		shapeNames.insert("homePlate", 15, true);
		shapeNames.insert("horizontalScroll", 98, true);
		shapeNames.insert("irregularSeal1", 71, true);
		shapeNames.insert("irregularSeal2", 72, true);
		shapeNames.insert("leftArrow", 66, true);
		shapeNames.insert("leftArrowCallout", 77, true);
		shapeNames.insert("leftBrace", 87, true);
		shapeNames.insert("leftBracket", 85, true);
		shapeNames.insert("leftCircularArrow", 0, true);
		shapeNames.insert("leftRightArrow", 69, true);
		shapeNames.insert("leftRightArrowCallout", 81, true);
		shapeNames.insert("leftRightCircularArrow", 0, true);
		shapeNames.insert("leftRightRibbon", 0, true);
		shapeNames.insert("leftRightUpArrow", 0, true);
		shapeNames.insert("leftUpArrow", 0, true);
		shapeNames.insert("lightningBolt", 73, true);
		shapeNames.insert("line", 20, true);
		shapeNames.insert("lineInv", 0, true);
		shapeNames.insert("mathDivide", 0, true);
		shapeNames.insert("mathEqual", 0, true);
		shapeNames.insert("mathMinus", 0, true);
		shapeNames.insert("mathMultiply", 0, true);
		shapeNames.insert("mathNotEqual", 0, true);
		shapeNames.insert("mathPlus", 0, true);
		shapeNames.insert("moon", 184, true);
		shapeNames.insert("nonIsoscelesTrapezoid", 0, true);
		shapeNames.insert("noSmoking", 57, true);
		shapeNames.insert("notchedRightArrow", 94, true);
		shapeNames.insert("octagon", 10, true);
		shapeNames.insert("parallelogram", 7, true);
		shapeNames.insert("pentagon", 56, true);
		shapeNames.insert("pie", 0, true);
		shapeNames.insert("pieWedge", 0, true);
		shapeNames.insert("plaque", 21, true);
		shapeNames.insert("plaqueTabs", 0, true);
		shapeNames.insert("plus", 11, true);
		shapeNames.insert("quadArrow", 0, true);
		shapeNames.insert("quadArrowCallout", 0, true);
		shapeNames.insert("rect", 1, true);
		shapeNames.insert("ribbon", 53, true);
		shapeNames.insert("ribbon2", 54, true);
		shapeNames.insert("rightArrow", 13, true);
		shapeNames.insert("rightArrowCallout", 78, true);
		shapeNames.insert("rightBrace", 88, true);
		shapeNames.insert("rightBracket", 86, true);
		shapeNames.insert("round1Rect", 0, true);
		shapeNames.insert("round2DiagRect", 0, true);
		shapeNames.insert("round2SameRect", 0, true);
		shapeNames.insert("roundRect", 0, true);
		shapeNames.insert("rtTriangle", 0, true);
		shapeNames.insert("smileyFace", 96, true);
		shapeNames.insert("snip1Rect", 0, true);
		shapeNames.insert("snip2DiagRect", 0, true);
		shapeNames.insert("snip2SameRect", 0, true);
		shapeNames.insert("snipRoundRect", 0, true);
		shapeNames.insert("squareTabs", 0, true);
		shapeNames.insert("star10", 0, true);
		shapeNames.insert("star12", 0, true);
		shapeNames.insert("star16", 59, true);
		shapeNames.insert("star32", 60, true);
		shapeNames.insert("star4", 187, true);
		shapeNames.insert("star5", 0, true);
		shapeNames.insert("star6", 0, true);
		shapeNames.insert("star7", 0, true);
		shapeNames.insert("star8", 58, true);
		shapeNames.insert("straightConnector1", 32, true);
		shapeNames.insert("stripedRightArrow", 93, true);
		shapeNames.insert("sun", 183, true);
		shapeNames.insert("swooshArrow", 0, true);
		shapeNames.insert("teardrop", 0, true);
		shapeNames.insert("trapezoid", 0, true);
		shapeNames.insert("triangle", 5, true);
		shapeNames.insert("upArrow", 68, true);
		shapeNames.insert("upArrowCallout", 79, true);
		shapeNames.insert("upDownArrow", 70, true);
		shapeNames.insert("upDownArrowCallout", 82, true);
		shapeNames.insert("uturnArrow", 0, true);
		shapeNames.insert("verticalScroll", 97, true);
		shapeNames.insert("wave", 64, true);
		shapeNames.insert("wedgeEllipseCallout", 63, true);
		shapeNames.insert("wedgeRectCallout", 61, true);
		shapeNames.insert("wedgeRoundRectCallout", 62, true);
	}
}

/*
 * Registers 53 plain names for HatchStyle, numbered 0 to 52 with no gap, with Long.class as the
 * second argument. The static block runs once, when the class is initialized, and each put is
 * paired with setting names to null. Every number is a literal, so reordering lines keeps the
 * mapping unchanged. An added name would need the next free number, 53.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class HatchStyle extends EnumBase {
	static {
		register(new PlainEnumInfo(HatchStyle.class, Long.class) {{
			nameValues.put("HatchStyleHorizontal", 0L);
			names = null;
			nameValues.put("HatchStyleVertical", 1L);
			names = null;
			nameValues.put("HatchStyleForwardDiagonal", 2L);
			names = null;
			nameValues.put("HatchStyleBackwardDiagonal", 3L);
			names = null;
			nameValues.put("HatchStyleLargeGrid", 4L);
			names = null;
			nameValues.put("HatchStyleDiagonalCross", 5L);
			names = null;
			// The percentage names begin at 6 and run through 17, twelve entries in all. The
			// number inside a name is unrelated to its registered value: HatchStyle50Percent, for
			// example, is 12.
			nameValues.put("HatchStyle05Percent", 6L);
			names = null;
			nameValues.put("HatchStyle10Percent", 7L);
			names = null;
			nameValues.put("HatchStyle20Percent", 8L);
			names = null;
			nameValues.put("HatchStyle25Percent", 9L);
			names = null;
			nameValues.put("HatchStyle30Percent", 10L);
			names = null;
			nameValues.put("HatchStyle40Percent", 11L);
			names = null;
			nameValues.put("HatchStyle50Percent", 12L);
			names = null;
			nameValues.put("HatchStyle60Percent", 13L);
			names = null;
			nameValues.put("HatchStyle70Percent", 14L);
			names = null;
			nameValues.put("HatchStyle75Percent", 15L);
			names = null;
			nameValues.put("HatchStyle80Percent", 16L);
			names = null;
			nameValues.put("HatchStyle90Percent", 17L);
			names = null;
			// From 18 onward the diagonal and line variants follow in the same one-step sequence,
			// 18 through 33.
			nameValues.put("HatchStyleLightDownwardDiagonal", 18L);
			names = null;
			nameValues.put("HatchStyleLightUpwardDiagonal", 19L);
			names = null;
			nameValues.put("HatchStyleDarkDownwardDiagonal", 20L);
			names = null;
			nameValues.put("HatchStyleDarkUpwardDiagonal", 21L);
			names = null;
			nameValues.put("HatchStyleWideDownwardDiagonal", 22L);
			names = null;
			nameValues.put("HatchStyleWideUpwardDiagonal", 23L);
			names = null;
			nameValues.put("HatchStyleLightVertical", 24L);
			names = null;
			nameValues.put("HatchStyleLightHorizontal", 25L);
			names = null;
			nameValues.put("HatchStyleNarrowVertical", 26L);
			names = null;
			nameValues.put("HatchStyleNarrowHorizontal", 27L);
			names = null;
			nameValues.put("HatchStyleDarkVertical", 28L);
			names = null;
			nameValues.put("HatchStyleDarkHorizontal", 29L);
			names = null;
			nameValues.put("HatchStyleDashedDownwardDiagonal", 30L);
			names = null;
			nameValues.put("HatchStyleDashedUpwardDiagonal", 31L);
			names = null;
			nameValues.put("HatchStyleDashedHorizontal", 32L);
			names = null;
			nameValues.put("HatchStyleDashedVertical", 33L);
			names = null;
			// Entries 34 to 52 complete the table, and 52 - 0 + 1 = 53 names in total matches the
			// count of puts.
			nameValues.put("HatchStyleSmallConfetti", 34L);
			names = null;
			nameValues.put("HatchStyleLargeConfetti", 35L);
			names = null;
			nameValues.put("HatchStyleZigZag", 36L);
			names = null;
			nameValues.put("HatchStyleWave", 37L);
			names = null;
			nameValues.put("HatchStyleDiagonalBrick", 38L);
			names = null;
			nameValues.put("HatchStyleHorizontalBrick", 39L);
			names = null;
			nameValues.put("HatchStyleWeave", 40L);
			names = null;
			nameValues.put("HatchStylePlaid", 41L);
			names = null;
			nameValues.put("HatchStyleDivot", 42L);
			names = null;
			nameValues.put("HatchStyleDottedGrid", 43L);
			names = null;
			nameValues.put("HatchStyleDottedDiamond", 44L);
			names = null;
			nameValues.put("HatchStyleShingle", 45L);
			names = null;
			nameValues.put("HatchStyleTrellis", 46L);
			names = null;
			nameValues.put("HatchStyleSphere", 47L);
			names = null;
			nameValues.put("HatchStyleSmallGrid", 48L);
			names = null;
			nameValues.put("HatchStyleSmallCheckerBoard", 49L);
			names = null;
			nameValues.put("HatchStyleLargeCheckerBoard", 50L);
			names = null;
			nameValues.put("HatchStyleOutlinedDiamond", 51L);
			names = null;
			// This is the highest value, 52, and nothing larger is registered for HatchStyle.
			nameValues.put("HatchStyleSolidDiamond", 52L);
			names = null;
		}});
	}
}

package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class HatchStyle extends EnumBase {
	static {
		// Values run 0 through 52 with no gaps, one per name, so any value above 52 has no name
		// here. HatchStyleHorizontal takes 0, which is what an all-zero field maps to.
		register(new PlainEnumInfo(HatchStyle.class, Long.class) {{
			nameToValue.put("HatchStyleHorizontal", 0L);
			cache = null;
			nameToValue.put("HatchStyleVertical", 1L);
			cache = null;
			nameToValue.put("HatchStyleForwardDiagonal", 2L);
			cache = null;
			nameToValue.put("HatchStyleBackwardDiagonal", 3L);
			cache = null;
			nameToValue.put("HatchStyleLargeGrid", 4L);
			cache = null;
			nameToValue.put("HatchStyleDiagonalCross", 5L);
			cache = null;
			// The percentage styles take 6 through 17 in rising percentage order, so 05Percent is
			// 6 and 90Percent is 17.
			nameToValue.put("HatchStyle05Percent", 6L);
			cache = null;
			nameToValue.put("HatchStyle10Percent", 7L);
			cache = null;
			nameToValue.put("HatchStyle20Percent", 8L);
			cache = null;
			nameToValue.put("HatchStyle25Percent", 9L);
			cache = null;
			nameToValue.put("HatchStyle30Percent", 10L);
			cache = null;
			nameToValue.put("HatchStyle40Percent", 11L);
			cache = null;
			nameToValue.put("HatchStyle50Percent", 12L);
			cache = null;
			nameToValue.put("HatchStyle60Percent", 13L);
			cache = null;
			nameToValue.put("HatchStyle70Percent", 14L);
			cache = null;
			nameToValue.put("HatchStyle75Percent", 15L);
			cache = null;
			nameToValue.put("HatchStyle80Percent", 16L);
			cache = null;
			nameToValue.put("HatchStyle90Percent", 17L);
			cache = null;
			// The line variants with Light, Dark, Wide, Narrow and Dashed names run from 18
			// through 33.
			nameToValue.put("HatchStyleLightDownwardDiagonal", 18L);
			cache = null;
			nameToValue.put("HatchStyleLightUpwardDiagonal", 19L);
			cache = null;
			nameToValue.put("HatchStyleDarkDownwardDiagonal", 20L);
			cache = null;
			nameToValue.put("HatchStyleDarkUpwardDiagonal", 21L);
			cache = null;
			nameToValue.put("HatchStyleWideDownwardDiagonal", 22L);
			cache = null;
			nameToValue.put("HatchStyleWideUpwardDiagonal", 23L);
			cache = null;
			nameToValue.put("HatchStyleLightVertical", 24L);
			cache = null;
			nameToValue.put("HatchStyleLightHorizontal", 25L);
			cache = null;
			nameToValue.put("HatchStyleNarrowVertical", 26L);
			cache = null;
			nameToValue.put("HatchStyleNarrowHorizontal", 27L);
			cache = null;
			nameToValue.put("HatchStyleDarkVertical", 28L);
			cache = null;
			nameToValue.put("HatchStyleDarkHorizontal", 29L);
			cache = null;
			nameToValue.put("HatchStyleDashedDownwardDiagonal", 30L);
			cache = null;
			nameToValue.put("HatchStyleDashedUpwardDiagonal", 31L);
			cache = null;
			nameToValue.put("HatchStyleDashedHorizontal", 32L);
			cache = null;
			nameToValue.put("HatchStyleDashedVertical", 33L);
			cache = null;
			nameToValue.put("HatchStyleSmallConfetti", 34L);
			cache = null;
			nameToValue.put("HatchStyleLargeConfetti", 35L);
			cache = null;
			nameToValue.put("HatchStyleZigZag", 36L);
			cache = null;
			nameToValue.put("HatchStyleWave", 37L);
			cache = null;
			nameToValue.put("HatchStyleDiagonalBrick", 38L);
			cache = null;
			nameToValue.put("HatchStyleHorizontalBrick", 39L);
			cache = null;
			nameToValue.put("HatchStyleWeave", 40L);
			cache = null;
			nameToValue.put("HatchStylePlaid", 41L);
			cache = null;
			nameToValue.put("HatchStyleDivot", 42L);
			cache = null;
			nameToValue.put("HatchStyleDottedGrid", 43L);
			cache = null;
			nameToValue.put("HatchStyleDottedDiamond", 44L);
			cache = null;
			nameToValue.put("HatchStyleShingle", 45L);
			cache = null;
			nameToValue.put("HatchStyleTrellis", 46L);
			cache = null;
			nameToValue.put("HatchStyleSphere", 47L);
			cache = null;
			nameToValue.put("HatchStyleSmallGrid", 48L);
			cache = null;
			nameToValue.put("HatchStyleSmallCheckerBoard", 49L);
			cache = null;
			nameToValue.put("HatchStyleLargeCheckerBoard", 50L);
			cache = null;
			nameToValue.put("HatchStyleOutlinedDiamond", 51L);
			cache = null;
			// SolidDiamond at 52 is the last named value.
			nameToValue.put("HatchStyleSolidDiamond", 52L);
			cache = null;
		}});
	}
}

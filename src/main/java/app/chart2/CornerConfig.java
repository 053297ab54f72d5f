/*
 * Registers with EnumBase, when the class is first initialized, a byte-backed set of named values.
 * NotDefined is -1 and Unknown is 0. Twelve Percent levels take 1 to 12, and named patterns follow
 * from 13 up to 54. The class has no members of its own: every name and number lives in the
 * registered PlainEnumInfo.
 */
package app.chart2;

import app.text.EnumBase;

public final class CornerConfig extends EnumBase {
	static {
		// The anonymous PlainEnumInfo subclass fills nameValues in its instance initializer, so
		// the map is complete before register receives the object. Byte is passed as the
		// underlying type, and every value here, from -1 to 54, fits in a signed byte.
		EnumBase.register(new PlainEnumInfo(CornerConfig.class, Byte.class) {
			 {
				// NotDefined is the only negative value, one below Unknown at 0.
				this.nameValues.put("NotDefined", -1L);
				// names is set back to null after every put, so whatever it held does not outlast
				// a change to nameValues.
				this.names = null;
				this.nameValues.put("Unknown", 0L);
				this.names = null;
				// Percent entries rise in step with their percentage: Percent05 is 1, Percent50 is
				// 7 and Percent90 is 12.
				this.nameValues.put("Percent05", 1L);
				this.names = null;
				this.nameValues.put("Percent10", 2L);
				this.names = null;
				this.nameValues.put("Percent20", 3L);
				this.names = null;
				this.nameValues.put("Percent25", 4L);
				this.names = null;
				this.nameValues.put("Percent30", 5L);
				this.names = null;
				this.nameValues.put("Percent40", 6L);
				this.names = null;
				this.nameValues.put("Percent50", 7L);
				this.names = null;
				this.nameValues.put("Percent60", 8L);
				this.names = null;
				this.nameValues.put("Percent70", 9L);
				this.names = null;
				this.nameValues.put("Percent75", 10L);
				this.names = null;
				this.nameValues.put("Percent80", 11L);
				this.names = null;
				this.nameValues.put("Percent90", 12L);
				this.names = null;
				// From 13 onward the values name patterns rather than percentages, numbered one
				// apart with no gaps.
				this.nameValues.put("DarkHorizontal", 13L);
				this.names = null;
				this.nameValues.put("DarkVertical", 14L);
				this.names = null;
				this.nameValues.put("DarkDownwardDiagonal", 15L);
				this.names = null;
				this.nameValues.put("DarkUpwardDiagonal", 16L);
				this.names = null;
				this.nameValues.put("SmallCheckerBoard", 17L);
				this.names = null;
				this.nameValues.put("Trellis", 18L);
				this.names = null;
				this.nameValues.put("LightHorizontal", 19L);
				this.names = null;
				this.nameValues.put("LightVertical", 20L);
				this.names = null;
				this.nameValues.put("LightDownwardDiagonal", 21L);
				this.names = null;
				this.nameValues.put("LightUpwardDiagonal", 22L);
				this.names = null;
				this.nameValues.put("SmallGrid", 23L);
				this.names = null;
				this.nameValues.put("DottedDiamond", 24L);
				this.names = null;
				this.nameValues.put("WideDownwardDiagonal", 25L);
				this.names = null;
				this.nameValues.put("WideUpwardDiagonal", 26L);
				this.names = null;
				this.nameValues.put("DashedDownwardDiagonal", 27L);
				this.names = null;
				this.nameValues.put("DashedUpwardDiagonal", 28L);
				this.names = null;
				this.nameValues.put("NarrowVertical", 29L);
				this.names = null;
				this.nameValues.put("NarrowHorizontal", 30L);
				this.names = null;
				this.nameValues.put("DashedVertical", 31L);
				this.names = null;
				this.nameValues.put("DashedHorizontal", 32L);
				this.names = null;
				this.nameValues.put("LargeConfetti", 33L);
				this.names = null;
				this.nameValues.put("LargeGrid", 34L);
				this.names = null;
				this.nameValues.put("HorizontalBrick", 35L);
				this.names = null;
				this.nameValues.put("LargeCheckerBoard", 36L);
				this.names = null;
				this.nameValues.put("SmallConfetti", 37L);
				this.names = null;
				this.nameValues.put("Zigzag", 38L);
				this.names = null;
				this.nameValues.put("SolidDiamond", 39L);
				this.names = null;
				this.nameValues.put("DiagonalBrick", 40L);
				this.names = null;
				this.nameValues.put("OutlinedDiamond", 41L);
				this.names = null;
				this.nameValues.put("Plaid", 42L);
				this.names = null;
				this.nameValues.put("Sphere", 43L);
				this.names = null;
				this.nameValues.put("Weave", 44L);
				this.names = null;
				this.nameValues.put("DottedGrid", 45L);
				this.names = null;
				this.nameValues.put("Divot", 46L);
				this.names = null;
				this.nameValues.put("Shingle", 47L);
				this.names = null;
				this.nameValues.put("Wave", 48L);
				this.names = null;
				this.nameValues.put("Horizontal", 49L);
				this.names = null;
				this.nameValues.put("Vertical", 50L);
				this.names = null;
				this.nameValues.put("Cross", 51L);
				this.names = null;
				this.nameValues.put("DownwardDiagonal", 52L);
				this.names = null;
				this.nameValues.put("UpwardDiagonal", 53L);
				this.names = null;
				// DiagonalCross at 54 is the last and highest value, so the registered range is -1
				// to 54, with 56 names.
				this.nameValues.put("DiagonalCross", 54L);
				this.names = null;
			}
		});
	}
}

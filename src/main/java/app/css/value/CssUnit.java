/*
 * Registers twenty unit names with EnumBase, numbered 0 to 19 in listing order. Nothing is
 * registered until the JVM initializes this class and runs the static block.
 */
package app.css.value;

import app.text.EnumBase;

public final class CssUnit extends EnumBase {
	static {
		// Values follow position, not meaning: "Number" is 0, "Px" is 4 and "Dppx" is 19, so
		// adding a unit in the middle renumbers every unit after it.
		EnumBase.register(new EnumBase.PlainEnumInfo(CssUnit.class, Integer.class) {
			{
				nameValues.put("Number", 0L);
				names = null;
				nameValues.put("Percent", 1L);
				names = null;
				nameValues.put("Ems", 2L);
				names = null;
				nameValues.put("Exs", 3L);
				names = null;
				nameValues.put("Px", 4L);
				names = null;
				nameValues.put("Cm", 5L);
				names = null;
				nameValues.put("Mm", 6L);
				names = null;
				nameValues.put("In", 7L);
				names = null;
				nameValues.put("Pt", 8L);
				names = null;
				nameValues.put("Pc", 9L);
				names = null;
				nameValues.put("Deg", 10L);
				names = null;
				nameValues.put("Rad", 11L);
				names = null;
				nameValues.put("Grad", 12L);
				names = null;
				nameValues.put("Ms", 13L);
				names = null;
				nameValues.put("S", 14L);
				names = null;
				nameValues.put("Hz", 15L);
				names = null;
				nameValues.put("Khz", 16L);
				names = null;
				nameValues.put("Dpi", 17L);
				names = null;
				nameValues.put("Dpcm", 18L);
				names = null;
				nameValues.put("Dppx", 19L);
				names = null;
			}
		});
	}
}

/*
 * Registers seven consecutive plain values for GraphicsUnit, 0 through 6, with Integer.class as
 * the second argument.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class GraphicsUnit extends EnumBase {
	static {
		register(new PlainEnumInfo(GraphicsUnit.class, Integer.class) {{
			// Unlike the class name, every key here begins with UnitType, and these exact strings
			// are what get stored.
			nameValues.put("UnitTypeWorld", 0L);
			names = null;
			nameValues.put("UnitTypeDisplay", 1L);
			names = null;
			nameValues.put("UnitTypePixel", 2L);
			names = null;
			nameValues.put("UnitTypePoint", 3L);
			names = null;
			nameValues.put("UnitTypeInch", 4L);
			names = null;
			nameValues.put("UnitTypeDocument", 5L);
			names = null;
			nameValues.put("UnitTypeMillimeter", 6L);
			names = null;
		}});
	}
}

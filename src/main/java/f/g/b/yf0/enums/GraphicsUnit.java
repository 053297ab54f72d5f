package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class GraphicsUnit extends EnumBase {
	static {
		register(new PlainEnumInfo(GraphicsUnit.class, Integer.class) {{
			// Names use the UnitType prefix, not GraphicsUnit. Values run 0 through 6 with World
			// at 0.
			nameToValue.put("UnitTypeWorld", 0L);
			cache = null;
			nameToValue.put("UnitTypeDisplay", 1L);
			cache = null;
			nameToValue.put("UnitTypePixel", 2L);
			cache = null;
			nameToValue.put("UnitTypePoint", 3L);
			cache = null;
			nameToValue.put("UnitTypeInch", 4L);
			cache = null;
			nameToValue.put("UnitTypeDocument", 5L);
			cache = null;
			nameToValue.put("UnitTypeMillimeter", 6L);
			cache = null;
		}});
	}
}

package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class MetafileDataType extends EnumBase {
	static {
		// Numbering starts at 1. No name is registered for 0, so a zero-filled field has no name
		// in this set.
		register(new PlainEnumInfo(MetafileDataType.class, Long.class) {{
			nameToValue.put("MetafileDataTypeWmf", 1L);
			cache = null;
			nameToValue.put("MetafileDataTypeWmfPlaceable", 2L);
			cache = null;
			nameToValue.put("MetafileDataTypeEmf", 3L);
			cache = null;
			nameToValue.put("MetafileDataTypeEmfPlusOnly", 4L);
			cache = null;
			nameToValue.put("MetafileDataTypeEmfPlusDual", 5L);
			cache = null;
		}});
	}
}

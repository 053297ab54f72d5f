/*
 * Registers five consecutive plain values for MetafileDataType, 1 through 5, with Long.class as
 * the second argument and no name bound to 0.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class MetafileDataType extends EnumBase {
	static {
		register(new PlainEnumInfo(MetafileDataType.class, Long.class) {{
			nameValues.put("MetafileDataTypeWmf", 1L);
			names = null;
			nameValues.put("MetafileDataTypeWmfPlaceable", 2L);
			names = null;
			nameValues.put("MetafileDataTypeEmf", 3L);
			names = null;
			nameValues.put("MetafileDataTypeEmfPlusOnly", 4L);
			names = null;
			nameValues.put("MetafileDataTypeEmfPlusDual", 5L);
			names = null;
		}});
	}
}

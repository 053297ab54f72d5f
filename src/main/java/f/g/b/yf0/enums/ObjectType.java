/*
 * Registers ten plain values for ObjectType, 0 through 9, with Byte.class as the second argument.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class ObjectType extends EnumBase {
	static {
		register(new PlainEnumInfo(ObjectType.class, Byte.class) {{
			// Zero has its own name here, so 0 is a registered entry like the other nine values.
			nameValues.put("ObjectTypeInvalid", 0L);
			names = null;
			nameValues.put("ObjectTypeBrush", 1L);
			names = null;
			nameValues.put("ObjectTypePen", 2L);
			names = null;
			nameValues.put("ObjectTypePath", 3L);
			names = null;
			nameValues.put("ObjectTypeRegion", 4L);
			names = null;
			nameValues.put("ObjectTypeImage", 5L);
			names = null;
			nameValues.put("ObjectTypeFont", 6L);
			names = null;
			nameValues.put("ObjectTypeStringFormat", 7L);
			names = null;
			nameValues.put("ObjectTypeImageAttributes", 8L);
			names = null;
			nameValues.put("ObjectTypeCustomLineCap", 9L);
			names = null;
		}});
	}
}

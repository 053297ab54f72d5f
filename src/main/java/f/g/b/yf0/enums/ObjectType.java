package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class ObjectType extends EnumBase {
	static {
		// Values are byte-wide and run 0 through 9 without gaps. ObjectTypeInvalid holds 0, so a
		// zero-filled type maps to Invalid, not Brush.
		register(new PlainEnumInfo(ObjectType.class, Byte.class) {{
			nameToValue.put("ObjectTypeInvalid", 0L);
			cache = null;
			nameToValue.put("ObjectTypeBrush", 1L);
			cache = null;
			nameToValue.put("ObjectTypePen", 2L);
			cache = null;
			nameToValue.put("ObjectTypePath", 3L);
			cache = null;
			nameToValue.put("ObjectTypeRegion", 4L);
			cache = null;
			nameToValue.put("ObjectTypeImage", 5L);
			cache = null;
			nameToValue.put("ObjectTypeFont", 6L);
			cache = null;
			nameToValue.put("ObjectTypeStringFormat", 7L);
			cache = null;
			nameToValue.put("ObjectTypeImageAttributes", 8L);
			cache = null;
			nameToValue.put("ObjectTypeCustomLineCap", 9L);
			cache = null;
		}});
	}
}

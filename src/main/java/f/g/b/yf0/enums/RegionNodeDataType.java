package f.g.b.yf0.enums;

import app.text.EnumBase;

/**
 * Node types in data stream used to store regions.
 */
public final class RegionNodeDataType extends EnumBase {
	static {
		// Operators take 1 through 5. Rect, Path, Empty and Infinite take 0x10000000 plus 0
		// through 3, so the two groups never collide.
		register(new PlainEnumInfo(RegionNodeDataType.class, Long.class) {{
			nameToValue.put("RegionNodeDataTypeAnd", 1L);
			cache = null;
			nameToValue.put("RegionNodeDataTypeOr", 2L);
			cache = null;
			nameToValue.put("RegionNodeDataTypeXor", 3L);
			cache = null;
			nameToValue.put("RegionNodeDataTypeExclude", 4L);
			cache = null;
			nameToValue.put("RegionNodeDataTypeComplement", 5L);
			cache = null;
			// 268435456 is 0x10000000, that is 2^28.
			nameToValue.put("RegionNodeDataTypeRect", 268435456L);
			cache = null;
			nameToValue.put("RegionNodeDataTypePath", 268435457L);
			cache = null;
			nameToValue.put("RegionNodeDataTypeEmpty", 268435458L);
			cache = null;
			nameToValue.put("RegionNodeDataTypeInfinite", 268435459L);
			cache = null;
		}});
	}
}

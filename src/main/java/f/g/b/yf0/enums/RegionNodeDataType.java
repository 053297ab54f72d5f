/*
 * Registers nine plain values for RegionNodeDataType in two bands: 1 to 5, and four more starting
 * at 268435456.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

/**
 * Node types in data stream used to store regions.
 */
public final class RegionNodeDataType extends EnumBase {
	static {
		register(new PlainEnumInfo(RegionNodeDataType.class, Long.class) {{
			nameValues.put("RegionNodeDataTypeAnd", 1L);
			names = null;
			nameValues.put("RegionNodeDataTypeOr", 2L);
			names = null;
			nameValues.put("RegionNodeDataTypeXor", 3L);
			names = null;
			nameValues.put("RegionNodeDataTypeExclude", 4L);
			names = null;
			nameValues.put("RegionNodeDataTypeComplement", 5L);
			names = null;
			// 268435456 is 2^28, and the next three entries add 1, 2 and 3 to it, so the two bands
			// can never collide.
			nameValues.put("RegionNodeDataTypeRect", 268435456L);
			names = null;
			nameValues.put("RegionNodeDataTypePath", 268435457L);
			names = null;
			nameValues.put("RegionNodeDataTypeEmpty", 268435458L);
			names = null;
			nameValues.put("RegionNodeDataTypeInfinite", 268435459L);
			names = null;
		}});
	}
}

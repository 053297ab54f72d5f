package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class CombineMode extends EnumBase {
	static {
		register(new PlainEnumInfo(CombineMode.class, Byte.class) {{
			// Values 1 through 5 equal the RegionNodeDataType operators And, Or, Xor, Exclude and
			// Complement. Replace at 0 has no counterpart there.
			nameToValue.put("CombineModeReplace", 0L);
			cache = null;
			nameToValue.put("CombineModeIntersect", 1L);
			cache = null;
			nameToValue.put("CombineModeUnion", 2L);
			cache = null;
			nameToValue.put("CombineModeXor", 3L);
			cache = null;
			nameToValue.put("CombineModeExclude", 4L);
			cache = null;
			nameToValue.put("CombineModeComplement", 5L);
			cache = null;
		}});
	}
}

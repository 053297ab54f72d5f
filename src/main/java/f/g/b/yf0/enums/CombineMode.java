/*
 * Registers six consecutive plain values for CombineMode, 0 through 5, with Byte.class as the
 * second argument.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class CombineMode extends EnumBase {
	static {
		// All six values fit in a byte, since the largest is 5.
		register(new PlainEnumInfo(CombineMode.class, Byte.class) {{
			nameValues.put("CombineModeReplace", 0L);
			names = null;
			nameValues.put("CombineModeIntersect", 1L);
			names = null;
			nameValues.put("CombineModeUnion", 2L);
			names = null;
			nameValues.put("CombineModeXor", 3L);
			names = null;
			nameValues.put("CombineModeExclude", 4L);
			names = null;
			nameValues.put("CombineModeComplement", 5L);
			names = null;
		}});
	}
}

/*
 * Registers two plain values for CompositingMode, 0 and 1, with Byte.class passed alongside the
 * class.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class CompositingMode extends EnumBase {
	static {
		register(new PlainEnumInfo(CompositingMode.class, Byte.class) {{
			nameValues.put("CompositingModeSourceOver", 0L);
			names = null;
			nameValues.put("CompositingModeSourceCopy", 1L);
			names = null;
		}});
	}
}

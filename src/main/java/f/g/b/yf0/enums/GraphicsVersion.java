/*
 * Registers two plain values for GraphicsVersion, 1 and 2, with no name for 0.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class GraphicsVersion extends EnumBase {
	static {
		register(new PlainEnumInfo(GraphicsVersion.class, Integer.class) {{
			nameValues.put("GraphicsVersion1", 1L);
			names = null;
			nameValues.put("GraphicsVersion1_1", 2L);
			names = null;
		}});
	}
}

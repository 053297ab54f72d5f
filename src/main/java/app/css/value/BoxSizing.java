/*
 * Registers three box names with EnumBase at class initialization, with BorderBox as 0 and
 * ContentBox as 2.
 */
package app.css.value;

import app.text.EnumBase;

public final class BoxSizing extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(BoxSizing.class, Integer.class) {{
			nameValues.put("BorderBox", 0L);
			names = null;
			nameValues.put("PaddingBox", 1L);
			names = null;
			nameValues.put("ContentBox", 2L);
			names = null;
		}});
	}

}

/*
 * Registers five names, numbered 0 to 4, with EnumBase at class initialization; they match the
 * first five names and numbers of ContentAlignment.
 */
package app.css.value;

import app.text.EnumBase;

public final class ContentJustify extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(ContentJustify.class, Integer.class) {{
			nameValues.put("FlexStart", 0L);
			names = null;
			nameValues.put("FlexEnd", 1L);
			names = null;
			nameValues.put("Center", 2L);
			names = null;
			nameValues.put("SpaceBetween", 3L);
			names = null;
			nameValues.put("SpaceAround", 4L);
			names = null;
		}});
	}

}

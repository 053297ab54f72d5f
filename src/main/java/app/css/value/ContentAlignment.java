/*
 * Registers six alignment names with EnumBase when the class initializes, numbered 0 to 5 in
 * listed order.
 */
package app.css.value;

import app.text.EnumBase;

public final class ContentAlignment extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(ContentAlignment.class, Integer.class) {{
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
			// Stretch, at 5, is the one name this set has beyond the five in ContentJustify.
			nameValues.put("Stretch", 5L);
			names = null;
		}});
	}

}

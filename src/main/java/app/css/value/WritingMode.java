/*
 * Registers three names with EnumBase when the class initializes: HorizontalTb 0, VerticalRl 1 and
 * VerticalLr 2.
 */
package app.css.value;

import app.text.EnumBase;

public final class WritingMode extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(WritingMode.class, Integer.class) {{
			nameValues.put("HorizontalTb", 0L);
			names = null;
			nameValues.put("VerticalRl", 1L);
			names = null;
			nameValues.put("VerticalLr", 2L);
			names = null;
		}});
	}

}

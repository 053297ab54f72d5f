/*
 * Registers six font kind names with EnumBase at class initialization, numbered 0 to 5 in listed
 * order.
 */
package app.css.value;

import app.text.EnumBase;

public final class SystemFontKind extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(SystemFontKind.class, Integer.class) {{
			nameValues.put("Caption", 0L);
			names = null;
			nameValues.put("Icon", 1L);
			names = null;
			nameValues.put("Menu", 2L);
			names = null;
			nameValues.put("MessageBox", 3L);
			names = null;
			// SmallCaption is 4, apart from Caption at 0.
			nameValues.put("SmallCaption", 4L);
			names = null;
			nameValues.put("StatusBar", 5L);
			names = null;
		}});
	}

}

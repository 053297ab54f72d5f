/*
 * Registers PostScript cap style names with EnumBase as an Integer-valued table.
 */
package app.draw.constants;

import app.text.EnumBase;

public final class PostScriptCapStyles extends EnumBase {
	static {
		register(new EnumBase.PlainEnumInfo(PostScriptCapStyles.class, Integer.class) {
			{
				// -2 is the only negative value, which keeps PostScriptNotSet apart from the caps
				// numbered 0 to 2.
				nameValues.put("PostScriptNotSet", -2L);
				names = null;
				nameValues.put("PostScriptFlatCap", 0L);
				names = null;
				nameValues.put("PostScriptRoundCap", 1L);
				names = null;
				nameValues.put("PostScriptSquareCap", 2L);
				names = null;
			}
		});
	}
}

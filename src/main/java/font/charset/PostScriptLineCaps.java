/*
 * Registers the PostScript line cap names with EnumBase, with Integer as the value type.
 */
package font.charset;

import app.text.EnumBase;

public final class PostScriptLineCaps extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo
				(PostScriptLineCaps.class, java.lang.Integer.class) {
			{
				// PostScriptNotSet maps to -2, below the 0-to-2 range of the three cap styles, and
				// -1 has no name.
				nameValues.put("PostScriptNotSet", Long.valueOf(-2));
				names = null;
				nameValues.put("PostScriptFlatCap", Long.valueOf(0));
				names = null;
				nameValues.put("PostScriptRoundCap", Long.valueOf(1));
				names = null;
				nameValues.put("PostScriptSquareCap", Long.valueOf(2));
				names = null;
			}
		});
	}
}

/*
 * Registers five consecutive plain values for BrushType, 0 through 4, with Long.class as the
 * second argument.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class BrushType extends EnumBase {
	static {
		// The double-brace block runs inside the anonymous subclass's constructor, so all entries
		// exist before register receives the object.
		register(new PlainEnumInfo(BrushType.class, Long.class) {{
			nameValues.put("BrushTypeSolidColor", 0L);
			names = null;
			nameValues.put("BrushTypeHatchFill", 1L);
			names = null;
			nameValues.put("BrushTypeTextureFill", 2L);
			names = null;
			nameValues.put("BrushTypePathGradient", 3L);
			names = null;
			nameValues.put("BrushTypeLinearGradient", 4L);
			names = null;
		}});
	}
}

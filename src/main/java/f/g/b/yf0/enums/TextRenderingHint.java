/*
 * Registers six plain values for TextRenderingHint, 0 through 5, with Byte.class as the second
 * argument.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class TextRenderingHint extends EnumBase {
	static {
		register(new PlainEnumInfo(TextRenderingHint.class, Byte.class) {{
			// Each put here is followed by setting names to null, so names is null again when the
			// initializer ends.
			nameValues.put("TextRenderingHintSystemDefault", 0L);
			names = null;
			nameValues.put("TextRenderingHintSingleBitPerPixelGridFit", 1L);
			names = null;
			nameValues.put("TextRenderingHintSingleBitPerPixel", 2L);
			names = null;
			nameValues.put("TextRenderingHintAntialiasGridFit", 3L);
			names = null;
			nameValues.put("TextRenderingHintAntialias", 4L);
			names = null;
			nameValues.put("TextRenderingHintClearTypeGridFit", 5L);
			names = null;
		}});
	}
}

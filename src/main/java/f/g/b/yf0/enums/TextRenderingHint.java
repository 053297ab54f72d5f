package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class TextRenderingHint extends EnumBase {
	static {
		// Values are byte-wide and run 0 through 5 without gaps. SystemDefault is 0, and nothing
		// above ClearTypeGridFit at 5 is named.
		register(new PlainEnumInfo(TextRenderingHint.class, Byte.class) {{
			nameToValue.put("TextRenderingHintSystemDefault", 0L);
			cache = null;
			nameToValue.put("TextRenderingHintSingleBitPerPixelGridFit", 1L);
			cache = null;
			nameToValue.put("TextRenderingHintSingleBitPerPixel", 2L);
			cache = null;
			nameToValue.put("TextRenderingHintAntialiasGridFit", 3L);
			cache = null;
			nameToValue.put("TextRenderingHintAntialias", 4L);
			cache = null;
			nameToValue.put("TextRenderingHintClearTypeGridFit", 5L);
			cache = null;
		}});
	}
}

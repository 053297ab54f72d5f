package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class BrushType extends EnumBase {
	static {
		register(new PlainEnumInfo(BrushType.class, Long.class) {{
			// Values run 0 through 4 without gaps. SolidColor at 0 is what a zero-filled field
			// maps to.
			nameToValue.put("BrushTypeSolidColor", 0L);
			cache = null;
			nameToValue.put("BrushTypeHatchFill", 1L);
			cache = null;
			nameToValue.put("BrushTypeTextureFill", 2L);
			cache = null;
			nameToValue.put("BrushTypePathGradient", 3L);
			cache = null;
			nameToValue.put("BrushTypeLinearGradient", 4L);
			cache = null;
		}});
	}
}

package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class CompositingQuality extends EnumBase {
	static {
		// Numbering starts at 1, unlike CompositingMode and SmoothingMode. 0 has no name in this
		// set.
		register(new PlainEnumInfo(CompositingQuality.class, Byte.class) {{
			nameToValue.put("CompositingQualityDefault", 1L);
			cache = null;
			nameToValue.put("CompositingQualityHighSpeed", 2L);
			cache = null;
			nameToValue.put("CompositingQualityHighQuality", 3L);
			cache = null;
			nameToValue.put("CompositingQualityGammaCorrected", 4L);
			cache = null;
			nameToValue.put("CompositingQualityAssumeLinear", 5L);
			cache = null;
		}});
	}
}

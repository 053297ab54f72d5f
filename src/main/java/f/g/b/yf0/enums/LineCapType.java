package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class LineCapType extends EnumBase {
	static {
		register(new PlainEnumInfo(LineCapType.class, Long.class) {{
			nameToValue.put("LineCapTypeFlat", 0L);
			cache = null;
			nameToValue.put("LineCapTypeSquare", 1L);
			cache = null;
			nameToValue.put("LineCapTypeRound", 2L);
			cache = null;
			nameToValue.put("LineCapTypeTriangle", 3L);
			cache = null;
			// Anchor caps take 16 through 20 (0x10 to 0x14), which fall inside AnchorMask 240
			// (0xF0). Plain caps 0 through 3 have none of those bits.
			nameToValue.put("LineCapTypeNoAnchor", 16L);
			cache = null;
			nameToValue.put("LineCapTypeSquareAnchor", 17L);
			cache = null;
			nameToValue.put("LineCapTypeRoundAnchor", 18L);
			cache = null;
			nameToValue.put("LineCapTypeDiamondAnchor", 19L);
			cache = null;
			nameToValue.put("LineCapTypeArrowAnchor", 20L);
			cache = null;
			nameToValue.put("LineCapTypeAnchorMask", 240L);
			cache = null;
			// Custom is 255 (0xFF), so it also has every AnchorMask bit set.
			nameToValue.put("LineCapTypeCustom", 255L);
			cache = null;
		}});
	}
}

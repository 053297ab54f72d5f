/*
 * Registers eleven plain values for LineCapType in four groups: 0 to 3, 16 to 20, 240 and 255.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class LineCapType extends EnumBase {
	static {
		register(new PlainEnumInfo(LineCapType.class, Long.class) {{
			nameValues.put("LineCapTypeFlat", 0L);
			names = null;
			nameValues.put("LineCapTypeSquare", 1L);
			names = null;
			nameValues.put("LineCapTypeRound", 2L);
			names = null;
			nameValues.put("LineCapTypeTriangle", 3L);
			names = null;
			nameValues.put("LineCapTypeNoAnchor", 16L);
			names = null;
			nameValues.put("LineCapTypeSquareAnchor", 17L);
			names = null;
			nameValues.put("LineCapTypeRoundAnchor", 18L);
			names = null;
			nameValues.put("LineCapTypeDiamondAnchor", 19L);
			names = null;
			nameValues.put("LineCapTypeArrowAnchor", 20L);
			names = null;
			// 240 is 16+32+64+128, so it shares a bit with every value from 16 to 255 and with
			// none from 0 to 3. For example, 18 & 240 = 16.
			nameValues.put("LineCapTypeAnchorMask", 240L);
			names = null;
			nameValues.put("LineCapTypeCustom", 255L);
			names = null;
		}});
	}
}

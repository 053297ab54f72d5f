/*
 * Registers five plain values for CompositingQuality, running from 1 to 5.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class CompositingQuality extends EnumBase {
	static {
		register(new PlainEnumInfo(CompositingQuality.class, Byte.class) {{
			// Numbering starts at 1, so no name is registered for 0 in this table.
			nameValues.put("CompositingQualityDefault", 1L);
			names = null;
			nameValues.put("CompositingQualityHighSpeed", 2L);
			names = null;
			nameValues.put("CompositingQualityHighQuality", 3L);
			names = null;
			nameValues.put("CompositingQualityGammaCorrected", 4L);
			names = null;
			nameValues.put("CompositingQualityAssumeLinear", 5L);
			names = null;
		}});
	}
}

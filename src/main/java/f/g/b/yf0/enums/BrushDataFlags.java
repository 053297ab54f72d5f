/*
 * Registers eight flag values for BrushDataFlags through FlagEnumInfo, and each value is a
 * distinct power of two.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class BrushDataFlags extends EnumBase {
	static {
		register(new FlagEnumInfo(BrushDataFlags.class, Long.class) {{
			nameValues.put("BrushDataPath", 1L);
			names = null;
			nameValues.put("BrushDataTransform", 2L);
			names = null;
			nameValues.put("BrushDataPresetColors", 4L);
			names = null;
			nameValues.put("BrushDataBlendFactorsH", 8L);
			names = null;
			nameValues.put("BrushDataBlendFactorsV", 16L);
			names = null;
			// No entry uses 32, so the bits jump from 16 to 64 here, and a mix such as 1|64 = 65
			// still uses only registered bits.
			nameValues.put("BrushDataFocusScales", 64L);
			names = null;
			nameValues.put("BrushDataIsGammaCorrected", 128L);
			names = null;
			nameValues.put("BrushDataDoNotTransform", 256L);
			names = null;
		}});
	}
}

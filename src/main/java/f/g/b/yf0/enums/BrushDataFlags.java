package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class BrushDataFlags extends EnumBase {
	static {
		register(new FlagEnumInfo(BrushDataFlags.class, Long.class) {{
			nameToValue.put("BrushDataPath", 1L);
			cache = null;
			nameToValue.put("BrushDataTransform", 2L);
			cache = null;
			nameToValue.put("BrushDataPresetColors", 4L);
			cache = null;
			nameToValue.put("BrushDataBlendFactorsH", 8L);
			cache = null;
			nameToValue.put("BrushDataBlendFactorsV", 16L);
			cache = null;
			// Bit 32 is skipped between BlendFactorsV (16) and FocusScales (64). No name covers
			// it, so a set containing 32 has an unnamed bit.
			nameToValue.put("BrushDataFocusScales", 64L);
			cache = null;
			nameToValue.put("BrushDataIsGammaCorrected", 128L);
			cache = null;
			nameToValue.put("BrushDataDoNotTransform", 256L);
			cache = null;
		}});
	}
}

package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class StringFormatFlags extends EnumBase {
	static {
		register(new FlagEnumInfo(StringFormatFlags.class, Long.class) {{
			nameToValue.put("StringFormatDirectionRightToLeft", 1L);
			cache = null;
			nameToValue.put("StringFormatDirectionVertical", 2L);
			cache = null;
			nameToValue.put("StringFormatNoFitBlackBox", 4L);
			cache = null;
			nameToValue.put("StringFormatDisplayFormatControl", 32L);
			cache = null;
			nameToValue.put("StringFormatNoFontFallback", 1024L);
			cache = null;
			nameToValue.put("StringFormatMeasureTrailingSpaces", 2048L);
			cache = null;
			nameToValue.put("StringFormatNoWrap", 4096L);
			cache = null;
			nameToValue.put("StringFormatLineLimit", 8192L);
			cache = null;
			nameToValue.put("StringFormatNoClip", 16384L);
			cache = null;
			// 2147483648 is 2^31, above Integer.MAX_VALUE, so this set needs the Long value type.
			// Bits 8, 16 and 64 through 512 have no name.
			nameToValue.put("StringFormatBypassGdi", 2147483648L);
			cache = null;
		}});
	}
}

/*
 * Registers ten flag values for StringFormatFlags, each a single bit, with Long.class as the
 * second argument.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class StringFormatFlags extends EnumBase {
	static {
		register(new FlagEnumInfo(StringFormatFlags.class, Long.class) {{
			nameValues.put("StringFormatDirectionRightToLeft", 1L);
			names = null;
			nameValues.put("StringFormatDirectionVertical", 2L);
			names = null;
			nameValues.put("StringFormatNoFitBlackBox", 4L);
			names = null;
			nameValues.put("StringFormatDisplayFormatControl", 32L);
			names = null;
			nameValues.put("StringFormatNoFontFallback", 1024L);
			names = null;
			nameValues.put("StringFormatMeasureTrailingSpaces", 2048L);
			names = null;
			nameValues.put("StringFormatNoWrap", 4096L);
			names = null;
			nameValues.put("StringFormatLineLimit", 8192L);
			names = null;
			nameValues.put("StringFormatNoClip", 16384L);
			names = null;
			// 2147483648 is 2^31, one more than Integer.MAX_VALUE, so it would not fit a signed
			// int and is written as a long literal.
			nameValues.put("StringFormatBypassGdi", 2147483648L);
			names = null;
		}});
	}
}

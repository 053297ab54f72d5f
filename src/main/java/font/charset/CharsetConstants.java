/*
 * Registers nineteen charset names and their numeric values through EnumBase's static register
 * call, with Byte as the value type. Registration runs once, in the static initializer, when this
 * class is first initialized.
 */
package font.charset;

import app.text.EnumBase;

public final class CharsetConstants  extends EnumBase{
	static{
		register(new PlainEnumInfo(CharsetConstants.class, Byte.class){{

			nameValues.put("ANSI_CHARSET", 0L);
			names = null;
			nameValues.put("DEFAULT_CHARSET", 1L);
			names = null;
			nameValues.put("SYMBOL_CHARSET", 2L);
			names = null;
			nameValues.put("MAC_CHARSET", 77L);
			names = null;
			// Values above 127 are written as negatives so that every value fits the signed Byte
			// range of -128 to 127. For example, -128 is the signed form of 128.
			nameValues.put("SHIFTJIS_CHARSET", -128L);
			names = null;
			nameValues.put("HANGUL_CHARSET", -127L);
			names = null;
			nameValues.put("JOHAB_CHARSET", -126L);
			names = null;
			nameValues.put("GB2312_CHARSET", -122L);
			names = null;
			nameValues.put("CHINESEBIG5_CHARSET", -120L);
			names = null;
			nameValues.put("GREEK_CHARSET", -95L);
			names = null;
			nameValues.put("TURKISH_CHARSET", -94L);
			names = null;
			nameValues.put("VIETNAMESE_CHARSET", -93L);
			names = null;
			nameValues.put("HEBREW_CHARSET", -79L);
			names = null;
			nameValues.put("ARABIC_CHARSET", -78L);
			names = null;
			nameValues.put("BALTIC_CHARSET", -70L);
			names = null;
			nameValues.put("RUSSIAN_CHARSET", -52L);
			names = null;
			nameValues.put("THAI_CHARSET", -34L);
			names = null;
			nameValues.put("EASTEUROPE_CHARSET", -18L);
			names = null;
			nameValues.put("OEM_CHARSET", -1L);
			names = null;
		}});
	}
}

package font.charset;

import app.text.EnumBase;

/**
 * Name/value table registered with EnumBase when the class loads. Values are typed as Byte, so
 * each one must fit in -128..127.
 */
public final class CharsetConstants  extends EnumBase{
	static{
		register(new PlainEnumInfo(CharsetConstants.class, Byte.class){{

			// Each put is followed by cache = null. Keep that pairing when adding a name.
			nameValues.put("ANSI_CHARSET", 0L);
			cache = null;
			nameValues.put("DEFAULT_CHARSET", 1L);
			cache = null;
			nameValues.put("SYMBOL_CHARSET", 2L);
			cache = null;
			nameValues.put("MAC_CHARSET", 77L);
			cache = null;
			// Negative values are the signed-byte form of values above 127: -128 is 0x80 (128
			// unsigned) and -1 is 0xFF (255).
			nameValues.put("SHIFTJIS_CHARSET", -128L);
			cache = null;
			nameValues.put("HANGUL_CHARSET", -127L);
			cache = null;
			nameValues.put("JOHAB_CHARSET", -126L);
			cache = null;
			nameValues.put("GB2312_CHARSET", -122L);
			cache = null;
			nameValues.put("CHINESEBIG5_CHARSET", -120L);
			cache = null;
			nameValues.put("GREEK_CHARSET", -95L);
			cache = null;
			nameValues.put("TURKISH_CHARSET", -94L);
			cache = null;
			nameValues.put("VIETNAMESE_CHARSET", -93L);
			cache = null;
			nameValues.put("HEBREW_CHARSET", -79L);
			cache = null;
			nameValues.put("ARABIC_CHARSET", -78L);
			cache = null;
			nameValues.put("BALTIC_CHARSET", -70L);
			cache = null;
			nameValues.put("RUSSIAN_CHARSET", -52L);
			cache = null;
			nameValues.put("THAI_CHARSET", -34L);
			cache = null;
			nameValues.put("EASTEUROPE_CHARSET", -18L);
			cache = null;
			nameValues.put("OEM_CHARSET", -1L);
			cache = null;
		}});
	}
}

package font.charset;

import app.text.EnumBase;

/**
 * Registered with Integer values. The names cover the contiguous range 1..8, with nothing at 0.
 */
public final class MapModeConstants extends EnumBase{


	static{
		register(new PlainEnumInfo(MapModeConstants.class, Integer.class){{

			// Each put is followed by cache = null. Keep that pairing for new names.
			nameValues.put("MM_TEXT", 1L);
			cache = null;
			nameValues.put("MM_LOMETRIC", 2L);
			cache = null;
			nameValues.put("MM_HIMETRIC", 3L);
			cache = null;
			nameValues.put("MM_LOENGLISH", 4L);
			cache = null;
			nameValues.put("MM_HIENGLISH", 5L);
			cache = null;
			nameValues.put("MM_TWIPS", 6L);
			cache = null;
			nameValues.put("MM_ISOTROPIC", 7L);
			cache = null;
			nameValues.put("MM_ANISOTROPIC", 8L);
			cache = null;

		}});
	}


}

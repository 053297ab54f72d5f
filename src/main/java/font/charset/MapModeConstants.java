/*
 * Registers eight map-mode names, valued 1 through 8 in the order listed, through EnumBase's
 * register call with Integer as the value type; registration runs once, when the class is first
 * initialized.
 */
package font.charset;

import app.text.EnumBase;

public final class MapModeConstants extends EnumBase{


	static{
		register(new PlainEnumInfo(MapModeConstants.class, Integer.class){{

			nameValues.put("MM_TEXT", 1L);
			names = null;
			nameValues.put("MM_LOMETRIC", 2L);
			names = null;
			nameValues.put("MM_HIMETRIC", 3L);
			names = null;
			nameValues.put("MM_LOENGLISH", 4L);
			names = null;
			nameValues.put("MM_HIENGLISH", 5L);
			names = null;
			nameValues.put("MM_TWIPS", 6L);
			names = null;
			nameValues.put("MM_ISOTROPIC", 7L);
			names = null;
			nameValues.put("MM_ANISOTROPIC", 8L);
			names = null;

		}});
	}


}

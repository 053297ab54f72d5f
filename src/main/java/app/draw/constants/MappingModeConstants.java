/*
 * Registers eight mapping-mode names with EnumBase under Integer as the value type, numbered 1 to
 * 8 in listing order, once when the JVM initializes the class; no name takes 0.
 */
package app.draw.constants;

import app.text.EnumBase;

public final class MappingModeConstants extends EnumBase
{


	static
	{
		
		EnumBase.register(new PlainEnumInfo(MappingModeConstants.class, Integer.class) {
			
			{

				nameValues.put("MM_TEXT", 1L); names = null;
				nameValues.put("MM_LOMETRIC", 2L); names = null;
				nameValues.put("MM_HIMETRIC", 3L); names = null;
				nameValues.put("MM_LOENGLISH", 4L); names = null;
				nameValues.put("MM_HIENGLISH", 5L); names = null;
				nameValues.put("MM_TWIPS", 6L); names = null;
				nameValues.put("MM_ISOTROPIC", 7L); names = null;
				nameValues.put("MM_ANISOTROPIC", 8L); names = null;
				
			}
			
		});
	
	}
}

/*
 * When the class initializes, it registers fourteen style names under Integer as the underlying
 * type. They run from SimpleFill = 0 through BirdsEyeScene = 13 and are spelled exactly as
 * written, so code that looks up by name must match that spelling. names is set to null after each
 * put.
 */
package app.chart2;

import app.text.EnumBase;

public final class ThemeStyleEnum extends EnumBase
{
	static
	{
		EnumBase.register(new PlainEnumInfo(ThemeStyleEnum.class, Integer.class)
		{
			{
				nameValues.put("SimpleFill", 0L);
				names = null;
				nameValues.put("WhiteOutline", 1L);
				names = null;
				nameValues.put("SubtleEffect", 2L);
				names = null;
				nameValues.put("ModerateEffect", 3L);
				names = null;
				nameValues.put("IntenceEffect", 4L);
				names = null;
				nameValues.put("Polished", 5L);
				names = null;
				nameValues.put("Inset", 6L);
				names = null;
				nameValues.put("Cartoon", 7L);
				names = null;
				nameValues.put("Powder", 8L);
				names = null;
				nameValues.put("BrickScene", 9L);
				names = null;
				nameValues.put("FlatScene", 10L);
				names = null;
				nameValues.put("MetallicScene", 11L);
				names = null;
				nameValues.put("SunsetScene", 12L);
				names = null;
				nameValues.put("BirdsEyeScene", 13L);
				names = null;
			}
		});
	}
}

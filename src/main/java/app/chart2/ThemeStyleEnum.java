package app.chart2;

import app.text.EnumBase;

public final class ThemeStyleEnum extends EnumBase
{
	static
	{
		// Registers names mapped to 0 through 13. The names are the lookup keys, so they must stay
		// spelled as they are. cachedValues is cleared after each put so it never holds a stale
		// list.
		EnumBase.register(new PlainEnumInfo(ThemeStyleEnum.class, Integer.class)
		{
			{
				values.put("SimpleFill", 0L);
				cachedValues = null;
				values.put("WhiteOutline", 1L);
				cachedValues = null;
				values.put("SubtleEffect", 2L);
				cachedValues = null;
				values.put("ModerateEffect", 3L);
				cachedValues = null;
				values.put("IntenceEffect", 4L);
				cachedValues = null;
				values.put("Polished", 5L);
				cachedValues = null;
				values.put("Inset", 6L);
				cachedValues = null;
				values.put("Cartoon", 7L);
				cachedValues = null;
				values.put("Powder", 8L);
				cachedValues = null;
				values.put("BrickScene", 9L);
				cachedValues = null;
				values.put("FlatScene", 10L);
				cachedValues = null;
				values.put("MetallicScene", 11L);
				cachedValues = null;
				values.put("SunsetScene", 12L);
				cachedValues = null;
				values.put("BirdsEyeScene", 13L);
				cachedValues = null;
			}
		});
	}
}

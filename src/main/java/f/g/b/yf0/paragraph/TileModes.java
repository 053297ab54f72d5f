package f.g.b.yf0.paragraph;

import app.text.EnumBase;

public final class TileModes extends EnumBase
{
	// registers the named values of this enumeration
	static
	{
		EnumBase.register(new EnumBase.PlainEnumInfo(TileModes.class, Integer.class)
		{{
			// Each put is followed by clearing valueCache, so later lookups see the new value.
			values.put("Mix", 0L);
			valueCache = null;
			values.put("Repeat", 1L);
			valueCache = null;
		}});
	}
}

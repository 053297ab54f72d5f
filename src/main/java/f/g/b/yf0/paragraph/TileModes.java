package f.g.b.yf0.paragraph;

import app.text.EnumBase;

public final class TileModes extends EnumBase
{
	// registers the named values of this enumeration
	static
	{
		EnumBase.register(new EnumBase.PlainEnumInfo(TileModes.class, Integer.class)
		{{
			// Each put is followed by clearing names, so later lookups see the new value.
			nameValues.put("Mix", 0L);
			names = null;
			nameValues.put("Repeat", 1L);
			names = null;
		}});
	}
}

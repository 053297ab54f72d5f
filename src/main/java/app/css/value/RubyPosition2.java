package app.css.value;

import app.text.EnumBase;

public final class RubyPosition2 extends EnumBase {

	static {
		// Four positions numbered 0 to 3; Inline is 3.
		EnumBase.register(new EnumBase.PlainEnumInfo(RubyPosition2.class, Integer.class) {{
			valueMap.put("Before", 0L);
			valueCache = null;
			valueMap.put("After", 1L);
			valueCache = null;
			valueMap.put("InterCharacter", 2L);
			valueCache = null;
			valueMap.put("Inline", 3L);
			valueCache = null;
		}});
	}

}

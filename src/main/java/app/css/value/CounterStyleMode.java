package app.css.value;

import app.text.EnumBase;

public final class CounterStyleMode extends EnumBase {

	static {
		// None is 0 here, ahead of Normal at 1.
		EnumBase.register(new EnumBase.PlainEnumInfo(CounterStyleMode.class, Integer.class) {{
			valueMap.put("None", 0L);
			valueCache = null;
			valueMap.put("Normal", 1L);
			valueCache = null;
			valueMap.put("SpellOut", 2L);
			valueCache = null;
		}});
	}

}

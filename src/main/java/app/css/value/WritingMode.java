package app.css.value;

import app.text.EnumBase;

public final class WritingMode extends EnumBase {

	static {
		// HorizontalTb 0, VerticalRl 1, VerticalLr 2.
		EnumBase.register(new EnumBase.PlainEnumInfo(WritingMode.class, Integer.class) {{
			valueMap.put("HorizontalTb", 0L);
			valueCache = null;
			valueMap.put("VerticalRl", 1L);
			valueCache = null;
			valueMap.put("VerticalLr", 2L);
			valueCache = null;
		}});
	}

}

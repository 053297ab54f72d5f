package app.css.value;

import app.text.EnumBase;

public final class TextJustify2 extends EnumBase {

	static {
		// Seven codes, 0 to 6. Left, Center and Right are 1 to 3 because Auto holds 0.
		EnumBase.register(new EnumBase.PlainEnumInfo(TextJustify2.class, Integer.class) {{
			valueMap.put("Auto", 0L);
			valueCache = null;
			valueMap.put("Left", 1L);
			valueCache = null;
			valueMap.put("Center", 2L);
			valueCache = null;
			valueMap.put("Right", 3L);
			valueCache = null;
			valueMap.put("DistributeLetter", 4L);
			valueCache = null;
			valueMap.put("DistributeSpace", 5L);
			valueCache = null;
			valueMap.put("LineEdge", 6L);
			valueCache = null;
		}});
	}

}

package app.css.value;

import app.text.EnumBase;

public final class VerticalAlign2 extends EnumBase {

	static {
		// Ten codes, 0 to 9. Percentage (8) and Length (9) are bare codes here; no amount is
		// stored with them.
		EnumBase.register(new EnumBase.PlainEnumInfo(VerticalAlign2.class, Integer.class) {{
			valueMap.put("Baseline", 0L);
			valueCache = null;
			valueMap.put("Sub", 1L);
			valueCache = null;
			valueMap.put("Super", 2L);
			valueCache = null;
			valueMap.put("Top", 3L);
			valueCache = null;
			valueMap.put("TextTop", 4L);
			valueCache = null;
			valueMap.put("Middle", 5L);
			valueCache = null;
			valueMap.put("Bottom", 6L);
			valueCache = null;
			valueMap.put("TextBottom", 7L);
			valueCache = null;
			valueMap.put("Percentage", 8L);
			valueCache = null;
			valueMap.put("Length", 9L);
			valueCache = null;
		}});
	}

}

package app.css.value;

import app.text.EnumBase;

public final class UserResize extends EnumBase {

	static {
		// None, Both, Horizontal and Vertical map to 0 through 3.
		EnumBase.register(new EnumBase.PlainEnumInfo(UserResize.class, Integer.class) {{
			valueMap.put("None", 0L);
			valueCache = null;
			valueMap.put("Both", 1L);
			valueCache = null;
			valueMap.put("Horizontal", 2L);
			valueCache = null;
			valueMap.put("Vertical", 3L);
			valueCache = null;
		}});
	}

}

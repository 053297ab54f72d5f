package gdi.constants2;

import app.text.EncodeTask;

public final class MetafileSignature extends EncodeTask {
	static {
		// Registered with Integer.class; both constants are below 0x80000000 and fit in an int.
		register(new PlainEnumInfo(MetafileSignature.class, Integer.class) {{
			nameValues.put("ENHMETA_SIGNATURE", 0x464D4520L);
			cache = null;
			nameValues.put("EPS_SIGNATURE", 0x46535045L);
			cache = null;
		}});
	}
}

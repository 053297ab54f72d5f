package gdi.constants2;

import app.text.EncodeTask;

public final class IcmMode extends EncodeTask {
	static {
		// Codes run 1 to 4; 0 has no name.
		register(new PlainEnumInfo(IcmMode.class, Long.class) {{
			nameValues.put("ICM_OFF", 1L);
			cache = null;
			nameValues.put("ICM_ON", 2L);
			cache = null;
			nameValues.put("ICM_QUERY", 3L);
			cache = null;
			nameValues.put("ICM_DONE_OUTSIDEDC", 4L);
			cache = null;
		}});
	}
}

package gdi.constants2;

import app.text.EncodeTask;

public final class LayoutFlag extends EncodeTask {
	static {
		register(new PlainEnumInfo(LayoutFlag.class, Long.class) {{
			nameValues.put("LAYOUT_LTR", 0L);
			cache = null;
			nameValues.put("LAYOUT_RTL", 0x1L);
			cache = null;
			// This is registered as a plain enum, so a combination such as 0x9 (RTL plus this bit)
			// is not itself an entry.
			nameValues.put("LAYOUT_BITMAPORIENTATIONPRESERVED", 0x00000008L);
			cache = null;
		}});
	}
}

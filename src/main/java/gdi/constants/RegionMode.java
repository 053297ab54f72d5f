/*
 * Passes five region combine names under consecutive Long codes 1 through 5 to register, from the
 * static block when the class is first initialized.
 */
package gdi.constants;

import app.text.EnumBase;

/**
 * Region mode.
 */
public final class RegionMode extends EnumBase {

	static {
		register(new PlainEnumInfo(RegionMode.class, Long.class) {
			{
				nameValues.put("RGN_AND", 1L);
				names = null;
				nameValues.put("RGN_OR", 2L);
				names = null;
				nameValues.put("RGN_XOR", 3L);
				names = null;
				nameValues.put("RGN_DIFF", 4L);
				names = null;
				nameValues.put("RGN_COPY", 5L);
				names = null;
			}
		});
	}
}

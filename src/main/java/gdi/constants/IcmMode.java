/*
 * Passes four ICM mode names with consecutive Long codes 1 through 4 to register, once, from the
 * static initializer when the class is first used.
 */
package gdi.constants;

import app.text.EnumBase;

/**
 * ICM mode.
 */
public final class IcmMode extends EnumBase {

	static {
		register(new PlainEnumInfo(IcmMode.class, Long.class) {
			{
				nameValues.put("ICM_OFF", 1L);
				names = null;
				nameValues.put("ICM_ON", 2L);
				names = null;
				nameValues.put("ICM_QUERY", 3L);
				names = null;
				nameValues.put("ICM_DONE_OUTSIDEDC", 4L);
				names = null;
			}
		});
	}
}

/*
 * Passes two background mode names, TRANSPARENT as 1 and OPAQUE as 2, to register when the class
 * initializes.
 */
package gdi.constants;

import app.text.EnumBase;

/**
 * Background mode.
 */
public final class BackgroundMode extends EnumBase {

	static {
		register(new PlainEnumInfo(BackgroundMode.class, Long.class) {
			{
				nameValues.put("TRANSPARENT", 1L);
				names = null;
				nameValues.put("OPAQUE", 2L);
				names = null;
			}
		});
	}
}

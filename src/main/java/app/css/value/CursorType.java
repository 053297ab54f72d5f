/*
 * Registers eighteen cursor names with EnumBase when the class initializes, numbered 0 to 17 in
 * listed order. The anonymous subclass body fills nameValues and sets names to null after every
 * put.
 */
package app.css.value;

import app.text.EnumBase;

public final class CursorType extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(CursorType.class, Integer.class) {{
			nameValues.put("Auto", 0L);
			names = null;
			nameValues.put("Crosshair", 1L);
			names = null;
			nameValues.put("Default", 2L);
			names = null;
			nameValues.put("Pointer", 3L);
			names = null;
			nameValues.put("Move", 4L);
			names = null;
			// The eight resize names run from 5, for EResize, to 12, for WResize.
			nameValues.put("EResize", 5L);
			names = null;
			nameValues.put("NEResize", 6L);
			names = null;
			nameValues.put("NWResize", 7L);
			names = null;
			nameValues.put("NResize", 8L);
			names = null;
			nameValues.put("SEResize", 9L);
			names = null;
			nameValues.put("SWResize", 10L);
			names = null;
			nameValues.put("SResize", 11L);
			names = null;
			nameValues.put("WResize", 12L);
			names = null;
			nameValues.put("Text", 13L);
			names = null;
			nameValues.put("Wait", 14L);
			names = null;
			nameValues.put("Progress", 15L);
			names = null;
			nameValues.put("Help", 16L);
			names = null;
			// Url is last, at 17, so a name appended after it would take 18.
			nameValues.put("Url", 17L);
			names = null;
		}});
	}

}

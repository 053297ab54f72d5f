/*
 * Registers four position names with EnumBase at class initialization; Before 0 and After 1 come
 * ahead of InterCharacter 2 and Inline 3.
 */
package app.css.value;

import app.text.EnumBase;

public final class RubyPosition2 extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(RubyPosition2.class, Integer.class) {{
			nameValues.put("Before", 0L);
			names = null;
			nameValues.put("After", 1L);
			names = null;
			nameValues.put("InterCharacter", 2L);
			names = null;
			nameValues.put("Inline", 3L);
			names = null;
		}});
	}

}

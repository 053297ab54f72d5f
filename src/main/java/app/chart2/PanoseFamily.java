/*
 * Declares an enum-like type with six family kinds, Any through Pictorial, mapped to the long
 * values 0 to 5. The static block registers this table with EnumBase when the class loads.
 */
package app.chart2;

import app.text.EnumBase;

public final class PanoseFamily extends EnumBase {

	private static final class EnumInfo extends PlainEnumInfo {
		
		public EnumInfo() {
			super(PanoseFamily.class, Integer.class);
			nameValues.put(("Any"), (long) 0);
			names = null;
			nameValues.put(("NoFit"), (long) 1);
			names = null;
			nameValues.put(("TextAndDisplay"), (long) 2);
			names = null;
			nameValues.put(("Script"), (long) 3);
			names = null;
			nameValues.put(("Decorative"), (long) 4);
			names = null;
			nameValues.put(("Pictorial"), (long) 5);
			names = null;
		}
	}

	static {
		register(new EnumInfo());
	}
}

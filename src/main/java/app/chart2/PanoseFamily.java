package app.chart2;

import app.text.EnumBase;

public final class PanoseFamily extends EnumBase {

	private static final class EnumInfo extends PlainEnumInfo {
		
		public EnumInfo() {
			super(PanoseFamily.class, Integer.class);
			// Clearing cache after each put keeps lookups from using a map built before all names
			// were added.
			values.put(("Any"), (long) 0);
			cache = null;
			values.put(("NoFit"), (long) 1);
			cache = null;
			values.put(("TextAndDisplay"), (long) 2);
			cache = null;
			values.put(("Script"), (long) 3);
			cache = null;
			values.put(("Decorative"), (long) 4);
			cache = null;
			values.put(("Pictorial"), (long) 5);
			cache = null;
		}
	}

	static {
		register(new EnumInfo());
	}
}

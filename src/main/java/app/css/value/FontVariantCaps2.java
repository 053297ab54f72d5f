/*
 * Registers seven caps names with EnumBase when the class initializes, numbered 0 to 6 in listed
 * order, and sets names to null after each put.
 */
package app.css.value;

import app.text.EnumBase;

public final class FontVariantCaps2 extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(FontVariantCaps2.class, Integer.class) {{
			nameValues.put("Normal", 0L);
			names = null;
			nameValues.put("SmallCaps", 1L);
			names = null;
			nameValues.put("AllSmallCaps", 2L);
			names = null;
			nameValues.put("PetiteCaps", 3L);
			names = null;
			nameValues.put("AllPetiteCaps", 4L);
			names = null;
			nameValues.put("TitlingCaps", 5L);
			names = null;
			// Unicase closes the run at 6.
			nameValues.put("Unicase", 6L);
			names = null;
		}});
	}

}

package app.css.value;

import app.text.EnumBase;

public final class FontVariantCaps2 extends EnumBase {

	static {
		// Seven names, 0 to 6, Normal first and Unicase last. The value type is Integer though the
		// literals are long.
		EnumBase.register(new EnumBase.PlainEnumInfo(FontVariantCaps2.class, Integer.class) {{
			valueMap.put("Normal", 0L);
			valueCache = null;
			valueMap.put("SmallCaps", 1L);
			valueCache = null;
			valueMap.put("AllSmallCaps", 2L);
			valueCache = null;
			valueMap.put("PetiteCaps", 3L);
			valueCache = null;
			valueMap.put("AllPetiteCaps", 4L);
			valueCache = null;
			valueMap.put("TitlingCaps", 5L);
			valueCache = null;
			valueMap.put("Unicase", 6L);
			valueCache = null;
		}});
	}

}

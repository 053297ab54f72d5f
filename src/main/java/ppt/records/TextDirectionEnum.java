/*
 * Registers an enum type with two names, LeftToRight as 0 and RightToLeft as 1, when the class is
 * first loaded.
 */
package ppt.records;

import app.text.EnumBase;

public final class TextDirectionEnum extends EnumBase {
	static {
		EnumBase.PlainEnumInfo info = new EnumBase.PlainEnumInfo(TextDirectionEnum.class, Integer.class) {
			{
				nameValues.put("LeftToRight", 0L);
				names = null;
				nameValues.put("RightToLeft", 1L);
				names = null;
			}
		};
		EnumBase.register(info);
	}
}

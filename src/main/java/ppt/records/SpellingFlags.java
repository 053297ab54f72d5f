/*
 * Registers the named bit values of an Integer-backed flag set with EnumBase when the class loads.
 * The values skip 8, 16 and 256, so those bits have no name here.
 */
package ppt.records;

import app.text.EnumBase;

public final class SpellingFlags extends EnumBase
{
	static
	{
		EnumBase.register(new FlagEnumInfo(SpellingFlags.class, Integer.class)
		{
			{
				this.nameValues.put("None", 0L); this.names = null;
				this.nameValues.put("ASpell", 1L); this.names = null;
				this.nameValues.put("BLang", 2L); this.names = null;
				this.nameValues.put("CAltLang", 4L); this.names = null;
				this.nameValues.put("FPp10ext", 32L); this.names = null;
				this.nameValues.put("GBidi", 64L); this.names = null;
				this.nameValues.put("HUnused3", 128L); this.names = null;
				this.nameValues.put("JSmartTag", 512L); this.names = null;
			}
		});
	}
}

package ppt.records;

import app.text.EnumBase;

/**
 * Flag values combine bitwise, and None is zero. Bits 8, 16 and 256 have no name here.
 */
public final class SpellingFlags extends EnumBase
{
	static
	{
		EnumBase.register(new FlagEnumInfo(SpellingFlags.class, Integer.class)
		{
			{
				this.values.put("None", 0L); this.names = null;
				this.values.put("ASpell", 1L); this.names = null;
				this.values.put("BLang", 2L); this.names = null;
				this.values.put("CAltLang", 4L); this.names = null;
				this.values.put("FPp10ext", 32L); this.names = null;
				this.values.put("GBidi", 64L); this.names = null;
				this.values.put("HUnused3", 128L); this.names = null;
				this.values.put("JSmartTag", 512L); this.names = null;
			}
		});
	}
}

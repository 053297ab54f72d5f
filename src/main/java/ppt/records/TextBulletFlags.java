package ppt.records;

import app.text.EnumBase;

/**
 * Flags 1, 2, 4 and 8 combine bitwise, and None means no bit is set.
 */
public final class TextBulletFlags extends EnumBase
{
	static
	{
		EnumBase.register(new FlagEnumInfo(TextBulletFlags.class, Integer.class)
		{
			{
				this.values.put("None", 0L); this.names = null;
				this.values.put("AfHasBullet", 1L); this.names = null;
				this.values.put("BfBulletHasFont", 2L); this.names = null;
				this.values.put("CfBulletHasColor", 4L); this.names = null;
				this.values.put("DfBulletHasSize", 8L); this.names = null;
			}
		});
	}
}

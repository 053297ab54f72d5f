/*
 * Registers None plus four single-bit flag names with EnumBase for an Integer-backed flag set,
 * covering bits 1, 2, 4 and 8.
 */
package ppt.records;

import app.text.EnumBase;

public final class TextBulletFlags extends EnumBase
{
	static
	{
		EnumBase.register(new FlagEnumInfo(TextBulletFlags.class, Integer.class)
		{
			{
				this.nameValues.put("None", 0L); this.names = null;
				this.nameValues.put("AfHasBullet", 1L); this.names = null;
				this.nameValues.put("BfBulletHasFont", 2L); this.names = null;
				this.nameValues.put("CfBulletHasColor", 4L); this.names = null;
				this.nameValues.put("DfBulletHasSize", 8L); this.names = null;
			}
		});
	}
}

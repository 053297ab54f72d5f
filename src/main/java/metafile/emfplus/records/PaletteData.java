/*
 * Palette record holding style flags, an entry count and an array of 32-bit colours; size follows
 * the declared count, while equality and hashing also compare the array itself.
 */
package metafile.emfplus.records;

import app.encoding.TextBuilder;
import app.text.EnumFormatter;
import app.text.PlatformPaths;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import app.graphics.enums.PaletteStyle;
import app.registry.ObjectConverter;

public final class PaletteData extends BaseData
{	
	public long flags;
	
	public long entryCount;
	
	public Color32[] entries;

	/** {@inheritDoc} */
	@Override
	public int size()
	{
		// Uses entryCount rather than the array length: 8 bytes of header plus 4 per entry, e.g.
		// 16 entries give 72; the mask keeps the count unsigned.
		return (int)(((entryCount & 0xFFFFFFFFL) * 4 + 8) & 0xFFFFFFFFL);
	}
	
	/** {@inheritDoc} */
	@Override public boolean equals(Object obj) 
	{
		if (ValueConverter.referenceEquals(null, obj))
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}
		if(!ObjectConverter.isInstanceOfType(obj, PaletteData.class))
		{
			return false;
		}

		PaletteData item  = (PaletteData)obj;

		return (this.flags == item.flags) &&
			(this.entryCount == item.entryCount) &&
			(app.chart2.ArrayUtil.arrayEquals(this.entries, item.entries));
	}

	/** {@inheritDoc} */
	@Override
	public String toString() 
	{
		TextBuilder textBuilder = new TextBuilder(null);
		// The platform name is written before the colours, and each entry is appended as its own
		// line; a null array leaves only that prefix.
		textBuilder.appendString(PlatformPaths.platformName);
		Color32[] array = this.entries;
		for (int i = 0; array != null && i < array.length; i++)
		{
			Color32 color32 = array[i];
			textBuilder.appendLine(StringUtils.concatStrings(color32.toString(), ", "));
		}
		return StringUtils.format("[PaletteStyleFlags: {0}, PaletteCount: {1}, PaletteEntries: [{2}]", EnumFormatter.formatEnum(PaletteStyle.class, this.flags), this.entryCount, textBuilder);
	}

	/** {@inheritDoc} */
	@Override public int hashCode() 
	{
		int num = (int)this.flags;
		int num2 = num * 397 ^ (int)this.entryCount;
		int hashCode = ((this.entries != null) ? SystemArray.wrap(this.entries).hashCode() : 0);
		return num2 * 397 ^ hashCode;
	}
}

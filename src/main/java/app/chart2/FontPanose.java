/*
 * Holds a PANOSE family byte, 1 by default, and a PANOSE byte array. The setter accepts only null,
 * an empty array or exactly ten bytes.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentException;

public class FontPanose extends HashUtils
{
	public byte panoseFamily = 1;
	public byte[] panose = null;

	public FontPanose()
	{
	}

	public FontPanose(FontPanose source)
	{
		this.panoseFamily = source.panoseFamily;
		// The array reference is shared with the source, not copied.
		this.panose = source.panose;
	}

	public final void setPanose(byte[] value)
	{
		if (value != null && value.length != 0 && value.length != 10)
		{
			throw new ArgumentException("PANOSE array must be length of 0 or 10.");
		}
		else
		{
			this.panose = value;
		}
	}
}

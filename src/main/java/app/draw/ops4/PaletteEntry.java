package app.draw.ops4;

import app.draw.text.Color2;

/** One palette entry, packed as red, green, blue and flags bytes. */
public class PaletteEntry
{
	public final int value;

	public PaletteEntry(int value)
	{
		this.value = value;
	}

	public final Color2 getColor()
	{
		return new Color2(255, value & 0xFF, (value >> 8) & 0xFF, (value >> 16) & 0xFF);
	}
}

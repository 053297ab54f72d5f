/*
 * Holds a font's raw bytes with a single byte giving its format.
 */
package f.g.a.mc.draw;

public final class FontData
{
	public byte[] data;

	public byte format;
}

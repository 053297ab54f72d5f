package app.charset;

/**
 * The code page 50222 encoder: half-width katakana is written after SO, one byte each
 * (U+FF61..U+FF9F as 0x21..0x5F), and SI returns to the mode before it.
 */
public class Iso2022JpEncoder3 extends Iso2022JpEncoder4
{
	@Override
	public byte[] halfwidthBytes(char c)
	{
		return new byte[]{(byte) (c - 0xFF40)};
	}

	@Override
	public EncodingMode halfwidthMode()
	{
		return EncodingMode.SHIFT;
	}
}

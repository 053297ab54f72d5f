package app.charset;

/**
 * The code page 50221 encoder: half-width katakana is written in JIS X 0201 after ESC ( I, one
 * byte each (U+FF61..U+FF9F as 0x21..0x5F).
 */
public class Iso2022JpEncoder2 extends Iso2022JpEncoder4
{
	@Override
	public byte[] halfwidthBytes(char c)
	{
		return new byte[]{(byte) (c - 0xFF40)};
	}

	@Override
	public EncodingMode halfwidthMode()
	{
		return EncodingMode.JIS_X_0201;
	}
}

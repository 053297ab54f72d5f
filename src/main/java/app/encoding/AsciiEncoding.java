/*
 * Converts between chars and single bytes, keeping 0x00–0x7F unchanged and turning any higher
 * value into 0x3F.
 */
package app.encoding;

import app.charset.SingleByteCodec;

public class AsciiEncoding extends SingleByteCodec
{
	public AsciiEncoding()
	{
		super(20127);
	}

	@Override
	public byte encodeChar(char ch)
	{
		return (byte) (ch <= 0x7F ? ch : 0x3F);
	}

	@Override
	public char decodeByte(byte b)
	{
		// Without the 0xFF mask, a negative byte such as -1 would pass the 0x7F test.
		int ib = b & 0xFF;
		return (char) (ib <= 0x7F ? ib : 0x3F);
	}
}

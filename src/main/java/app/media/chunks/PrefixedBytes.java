/*
 * Byte buffer starting with a 32-bit length followed by UTF-16 little-endian text; toString
 * decodes that text using the stored length and drops trailing NUL characters.
 */
package app.media.chunks;

import app.encoding.CodePageEncoding;
import app.office.util.CodecUtils;
import app.text.StringUtils;

public class PrefixedBytes
{
	public byte[] data;

	@Override
	public String toString()
	{
		int len = CodecUtils.readInt32(data, 0);
		return StringUtils.trimEnd(CodePageEncoding.getUnicodeLittleEndian().decode(data, 4, len), '\0');
	}

	public PrefixedBytes()
	{
		// Four zero bytes encode a length of zero, so toString gives an empty string.
		this.data = new byte[4];
	}

	public PrefixedBytes(byte[] value)
	{
		this.data = new byte[value.length];
		System.arraycopy(value, 0, data, 0, value.length);
	}
}

/*
 * Holds one font file in memory; hasData is true when the array is non-null, and toFontData wraps
 * it in a MemoryStream.
 */
package font.face;

import app.io2.ByteStream;
import app.io2.MemoryStream;

public class ByteArrayFontData extends FontDataSource
{
	public final byte[] data;

	public ByteArrayFontData(byte[] data)
	{
		this.data = data;
	}

	public boolean hasData()
	{
		return data != null;
	}

	public ByteStream toFontData()
	{
		return new MemoryStream(data);
	}
}

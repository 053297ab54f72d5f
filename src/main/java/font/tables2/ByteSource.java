/*
 * Serves a font held in a byte array: it is available whenever the array is non-null, and opens as
 * an in-memory stream over that array.
 */
package font.tables2;

import app.io2.ByteStream;
import app.io2.MemoryStream;

public class ByteSource extends FontSource 
{
	public final byte[] data;

	@Override
	public boolean isAvailable()
	{
		return data == null ? false : true;
	}

	@Override
	public ByteStream openStream()
	{
		return new MemoryStream(data);
	}

	public ByteSource(byte[] data)
	{
		super();
		this.data = data;
	}
}

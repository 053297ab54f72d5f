/*
 * Wraps a caller-supplied byte array as a blob handler. Size, stream and content all come from
 * that same array, and disposal releases nothing.
 */
package datasource;

import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import blob.cache.BlobHandler;

public class ByteArrayDataSource implements BlobHandler
{
	public final byte[] data;

	public ByteArrayDataSource(byte[] data) { this.data = data; }

	@Override
	public final long getSize()
	{
		// A null array reports a size of zero rather than failing.
		return ObjectConverter.toUInt64((data==null ? 0 : data.length), 9);
	}

	@Override
	public final ByteStream getStream()
	{
		return new MemoryStream(data);
	}

	@Override
	public final byte[] getContent() 
	{ 
		return data; 
	}

	@Override
	public final void dispose()
	{
	}
}

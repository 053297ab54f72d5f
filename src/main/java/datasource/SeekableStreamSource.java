/*
 * Exposes a seekable stream as a blob, rewinding it to the start before every read. Only one
 * forwarding stream may be open at a time. getContent reads the whole stream once and caches it.
 */
package datasource;

import app.io2.ByteStream;
import app.metafile.stream.ForwardingStream;
import app.registry.ObjectConverter;
import blob.cache.BlobHandler;
import blob.cache.BlobUtils;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;

public class SeekableStreamSource implements BlobHandler
{
	public final ByteStream source;
	public byte[] cachedBytes;
	public ForwardingStream openedStream;

	public SeekableStreamSource(ByteStream sourceStream)
	{
		// Seeking is required because both getStream and getContent rewind to offset zero.
		if (!sourceStream.canSeek())
		{
			throw new ArgumentException("Stream should be seekable", "sourceStream");
		}
		this.source = sourceStream;
	}

	@Override
	public final void dispose()
	{
		if (openedStream != null && !openedStream.disposed) 
			openedStream.dispose(true);
		
		openedStream = null;
	}

	@Override
	public final long getSize()
	{
		// Zero until getContent has cached the bytes.
		return ObjectConverter.toUInt64((cachedBytes==null ? 0 : cachedBytes.length), 9);
	}

	@Override
	public final ByteStream getStream() 
	{
		// A second call while the previous wrapper is undisposed fails, since both would share the
		// one source position.
		if (openedStream != null && !openedStream.disposed)
			throw new InvalidOperationException("Stream is already opened and not closed");

		source.seek(0L, 0);
		return openedStream = new ForwardingStream(source);
	}

	@Override
	public final byte[] getContent() 
	{
		if (cachedBytes != null)
			return cachedBytes;

		source.seek(0L, 0);
		
		cachedBytes = BlobUtils.readAll(source);
		return cachedBytes;
	}
}

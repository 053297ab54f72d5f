/*
 * Defers reading a source stream until it is first needed, then picks a backing store. Data that
 * fits the in-memory threshold, when the cache check allows it, becomes a byte array. Otherwise it
 * goes to a temp-file source seeded with the bytes already read. If writing the temp file throws
 * an IOException and memory was allowed, the rest of the stream is loaded into memory after those
 * bytes. Stream and size go through the delegate that ensureLoaded sets, while getContent reads
 * the whole stream itself when nothing is loaded yet.
 */
package datasource;

import app.io2.ByteStream;
import app.io2.MemoryStream;
import blob.cache.BlobHandler;
import blob.cache.BlobManager;
import blob.cache.BlobOptions;
import blob.cache.BlobUtils;
import com.aspose.slides.exceptions.IOException;

public class LazyDataSource implements BlobHandler 
{
    public BlobHandler delegate;
	public final ByteStream source;
	public final BlobOptions options;
	public final BlobManager.DownloadCheck cache;

	public LazyDataSource(ByteStream sourceStream, BlobOptions options, BlobManager.DownloadCheck cache)
	{
		this.source = sourceStream;
		this.options = options;
		this.cache = cache;
	}

	/**
	 * Returns at once once a delegate exists. The one-element array lets
	 * readLessThanInMemoryThreshold hand back what it already consumed, so those bytes can be
	 * prepended to the temp file or the in-memory copy when the data proves too large.
	 */
	public final void ensureLoaded()
	{
		if (this.delegate != null) 
		{
			return;
		}

		boolean mayBeInMemory = cache.canDownload(this, options.inMemoryThreshold);
		byte[][] bytes = new byte[1][];
		
		boolean lessThanThreshold = 
				mayBeInMemory && readLessThanInMemoryThreshold(bytes);

		if (lessThanThreshold)
		{
			this.delegate = new ByteArrayDataSource(bytes[0]);
			return;
		}

		TempFileDataSource tempFileDataSource = new TempFileDataSource(options, source, bytes[0]);
		try
		{
			tempFileDataSource.writeTempFile();
			this.delegate = tempFileDataSource;
		}
		catch (IOException ex)
		{
			tempFileDataSource.dispose();
			options.logger.logError(ex.toString());
			// When memory was disallowed there is no fallback, so the failure is rethrown wrapping
			// the IOException's cause.
			if (!mayBeInMemory)
			{
				throw new RuntimeException(ex.getCause());
			}

			this.delegate = loadAll(source, bytes[0]);
		}
		catch (RuntimeException e)
		{
			tempFileDataSource.dispose();
			throw e;
		}
	}

	/**
	 * Returns whatever readChunks returns. A zero threshold or zero buffer size skips reading
	 * entirely and leaves rbytes[0] null. LimitedReader answers false once the buffered position
	 * exceeds the threshold, and anything buffered by then is still handed back in rbytes[0].
	 */
	private boolean readLessThanInMemoryThreshold(byte[][] rbytes)
	{
		rbytes[0] = null;
		long mem = options.inMemoryThreshold;
		long buf = options.bufferSize;
		if (Math.min(mem, buf) == 0)
		{
			return false;
		}
		
		MemoryStream[] streams = new MemoryStream[] {new MemoryStream(0)};

		try
		{
			LimitedReader reader = new LimitedReader(this, streams, mem);

			boolean result = BlobUtils.readChunks(source, reader, options.bufferSize);

			rbytes[0] = streams[0].toArray();
			return result;
		}
		finally
		{
			if (streams[0]!=null) streams[0].dispose();
		}
	}

	private ByteArrayDataSource loadAll(ByteStream source, byte[] prependBytes)
	{
		MemoryStream memoryStream = new MemoryStream(0);
		try
		{
			if (prependBytes != null) memoryStream.write(prependBytes, 0, prependBytes.length);

			byte[] bytes = BlobUtils.readBytes(source, options.bufferSize);
			memoryStream.write(bytes, 0, bytes.length);

			byte[] result = memoryStream.toArray();
			return new ByteArrayDataSource(result);
		}
		finally
		{
			memoryStream.close();
		}
	}

	@Override
	public final void dispose() 
	{
		if (delegate!=null)
		{
			this.delegate.dispose();
		}
	}

	@Override
	public final ByteStream getStream() 
	{
		ensureLoaded();
		return this.delegate.getStream();
	}

	@Override
	public final long getSize() 
	{
		// Reports zero until something has been loaded; it does not trigger loading itself.
		return this.delegate==null ? 0 : this.delegate.getSize();
	}

	@Override
	public final byte[] getContent() 
	{
		if (this.delegate == null)
		{
			byte[] bytes = BlobUtils.readBytes(source, options.bufferSize);
			this.delegate = new ByteArrayDataSource(bytes);
			return this.delegate.getContent();
		}

		return this.delegate.getContent();
	}
}

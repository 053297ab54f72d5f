package datasource;

import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import blob.cache.BlobUtils;

/**
 * Reads data from the given stream until all data is read
 * or the specified number of bytes read.
 */
public class LimitedReader extends BlobUtils.ChunkReader
{
	public final MemoryStream[] streams;
	public final long limit;

	public LimitedReader(LazyDataSource lazyDataSource, MemoryStream[] streams, long limit) 
	{ 
		this.streams = streams;
		this.limit = limit;
	}

	@Override
	public boolean onChunk(byte[] chunk, int read) 
	{ 
		// An empty chunk writes nothing and reading continues.
		if (read==0) 
		{
			return true;
		}

		streams[0].write(chunk, 0, read);

		return ObjectConverter.toUInt64(streams[0].getPosition(), 11) <= limit; 
	}
}

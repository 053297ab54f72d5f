/*
 * Serves a file path as a blob. Each stream request opens the file anew, while content is read
 * once and cached.
 */
package datasource;

import app.chart2.ArrayUtil;
import app.io2.ByteStream;
import app.io2.FileStream;
import app.registry.ObjectConverter;
import blob.cache.BlobHandler;

public class PathDataSource implements BlobHandler 
{
	public final String path;
	public byte[] cachedBytes;

	public PathDataSource(String path) { this.path = path; }

	@Override
	public final long getSize()
	{
		// Size reflects only the cached content, so it stays zero until getContent has run.
		return ObjectConverter.toUInt64((cachedBytes==null ? 0 : cachedBytes.length), 9);
	}

	@Override
	public final ByteStream getStream() 
	{
		return new FileStream(-2, path, 3, 1);
	}

	@Override
	public final byte[] getContent()
	{
		if (cachedBytes == null)
		{
			cachedBytes = ArrayUtil.readFileBytes(path);
		}
		return cachedBytes;
	}

	@Override
	public final void dispose()
	{
	}
}

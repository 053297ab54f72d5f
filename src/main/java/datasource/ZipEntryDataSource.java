/*
 * Wraps a zip entry as a blob and hands its data to a LazyDataSource, which chooses between memory
 * and a temp file. The entry stream is open only for the duration of the load and is disposed
 * right after. The lazy loader must therefore finish copying before ensureLoaded returns.
 */
package datasource;

import app.io2.ByteStream;
import app.zip.ZipEntry2;
import app.zip.EntryStream;
import blob.cache.BlobHandler;
import blob.cache.BlobManager;
import blob.cache.BlobOptions;
import blob.cache.BlobUtils;
import com.aspose.slides.exceptions.ArgumentNullException;

public class ZipEntryDataSource implements BlobHandler
{
	public final ZipEntry2 zipEntry;
	public final BlobOptions options;
	public final BlobManager.DownloadCheck cache;

	public ZipEntryDataSource(ZipEntry2 entry, BlobOptions options, BlobManager.DownloadCheck cache)
	{
		if (entry == null)
		{
			throw new ArgumentNullException("zipEntry");
		}
		this.zipEntry = entry;
		this.options = options;
		this.cache = cache;
	}

	public LazyDataSource lazy;

	/**
	 * Each call opens a fresh entry stream and builds a new lazy loader in place of any earlier
	 * one.
	 */
	public final void ensureLoaded()
	{
		EntryStream zipEntryStream = zipEntry.openStream();
		try
		{
			this.lazy = new LazyDataSource(zipEntryStream, options, cache);
			lazy.ensureLoaded();
		}
		finally
		{
			zipEntryStream.dispose();
		}
	}

	@Override
	public final long getSize() 
	{
		// Zero until getContent or ensureLoaded has loaded the entry.
		return this.lazy==null ? 0 : this.lazy.getSize();
	}

	@Override
	public final ByteStream getStream() 
	{
		if (lazy != null)
		{
			return lazy.getStream();
		}
		// Before loading, each call opens a fresh entry stream and caches nothing.
		return zipEntry.openStream(); // an entry stream is already held in memory, so it needs no buffer
	}

	@Override
	public final byte[] getContent() 
	{
		if (lazy == null)
		{
			ensureLoaded();
		}
		return lazy.getContent();
	}

	@Override
	public final void dispose() 
	{
		if (this.lazy != null)
		{
			this.lazy.dispose();
		}
	}
}

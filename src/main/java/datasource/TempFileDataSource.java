/*
 * Stores a stream's data either fully in memory, when the options are marked default, or in a temp
 * file from the temp file service. Any already-read prefix is written first in both cases. Stream
 * and content reads recreate the temp file if it is missing. getContent pulls the file into memory
 * and then deletes it, and from then on all reads use the array. Disposal deletes any temp file
 * still present.
 */
package datasource;

import app.chart2.ArrayUtil;
import app.io2.ByteStream;
import app.io2.FileStream;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import blob.cache.BlobHandler;
import blob.cache.BlobOptions;
import blob.cache.BlobUtils;
import blob.cache.TempFileService;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.IOException;

public class TempFileDataSource implements BlobHandler
{
	public final BlobOptions options;
	public final ByteStream source;
	public byte[] prefix;
	public byte[] data;
	public PathDataSource tempFile;

	public TempFileDataSource(BlobOptions options, ByteStream sourceStream, byte[] prefix)
	{
		if (sourceStream == null)
		{
			throw new ArgumentNullException("sourceStream");
		}
		this.options = options;
		this.prefix = prefix;
		this.source = sourceStream;
	}

	/**
	 * May be called more than once. The temp path is chosen only on the first file write and
	 * reused afterwards.
	 */
	public final void writeTempFile()
	{
		// Keep the whole content in memory instead of writing a temp file
		if (this.options.isDefault)
		{
			MemoryStream memoryStream = new MemoryStream(0);
			try
			{
				if (this.prefix != null) memoryStream.write
						(this.prefix, 0, this.prefix.length);

				byte[] bytes = BlobUtils.readAll(source);
				memoryStream.write(bytes, 0, bytes.length);
				this.data = memoryStream.toArray();

				// The prefix is dropped once merged into data, so it is not written again.
				this.prefix = null;
				return;
			}
			finally
			{
				memoryStream.dispose();
			}
		}

		if (this.tempFile == null)
		{
			TempFileService temp = options.tempFiles;
			boolean initialized;
			// Only the initialized flag is read under the service's lock; initialize itself runs
			// outside the lock.
			synchronized (temp.lock)
			{
				initialized = temp.initialized;
			}
			if (!initialized)
			{
				options.tempFiles.initialize();
			}
			String newTempPath = options.tempFiles.newTempPath();
			this.tempFile = new PathDataSource(newTempPath);
		}

		final FileStream[] streams = new FileStream[] {null};
		try{
			streams[0] = new FileStream(
					-2,
					tempFile.path, 
					1,
					2);
		}catch(RuntimeException e){
			if (streams[0] != null) { streams[0].dispose(); }

			// Wrapped in IOException so LazyDataSource can catch it and fall back to memory.
			throw new IOException(StringUtils.format("Temp file '{0}' could not be created", 
					this.tempFile.path), e);
		}

		try
		{
			if (this.prefix != null) streams[0].write
					(prefix, 0, prefix.length);

			BlobUtils.readChunks(source, new BlobUtils.ChunkReader()
	    	{				
				@Override
				public boolean onChunk(byte[] chunk, int read)
				{
					streams[0].write(chunk, 0, read);
					return true;
				}
			}

					, options.bufferSize);
		}
		finally
		{
			if (streams[0] != null) streams[0].dispose();
		}
	}

	public final void deleteTempFile() 
	{
		try 
		{
			// Failures are logged, not thrown, so getContent and dispose carry on. On failure
			// tempFile keeps its previous value.
			ArrayUtil.deleteFile(this.tempFile.path);
			this.tempFile.dispose();
			this.tempFile = null;
		} 
		catch (RuntimeException e) 
		{
			options.logger.logError(e.getMessage());
		}
	}

	public final boolean tempFileExists() 
	{
		PathDataSource file = tempFile;
		return file != null && ArrayUtil.fileExists(file.path);
	}

	@Override
	public final long getSize()
	{
		// Counts only in-memory data, so a file-backed instance reports zero until getContent
		// loads it.
		return ObjectConverter.toUInt64((data==null ? 0 : data.length), 9);
	}

	@Override
	public final ByteStream getStream()
	{
		if (data == null)
		{
			if (!tempFileExists())
			{
				writeTempFile();
			}
			return tempFile.getStream();
		}

		return new MemoryStream(data);
	}

	@Override
	public final byte[] getContent() 
	{ 
		if (data == null)
		{
			if (!tempFileExists())
			{
				writeTempFile();
			}
			data = tempFile.getContent();
			deleteTempFile();
		}

		return data;
	}

	@Override
	public final void dispose()
	{
		if (tempFileExists())
		{
			deleteTempFile();
		}
	}
}

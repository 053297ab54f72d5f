package app.chart2;

import app.io2.ByteStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.zip.GZIPInputStream;

/**
 * Reads the gzip-compressed content of a stream (mode 1, the one ImageCache.loadFromStream opens
 * for data starting with the gzip magic 0x1F 0x8B) and hands out the inflated bytes. It reads
 * forward only; closing it leaves the source stream open.
 */
public class GzipStream extends ByteStream
{
	public final ByteStream source;
	public final int mode;
	private GZIPInputStream inflater;
	private long position;

	public GzipStream(ByteStream source, int mode)
	{
		this.source = source;
		this.mode = mode;
	}

	private GZIPInputStream inflater()
	{
		if (this.inflater == null)
		{
			try
			{
				this.inflater = new GZIPInputStream(new InputStream()
				{
					@Override
					public int read()
					{
						byte[] one = new byte[1];
						return GzipStream.this.source.read(one, 0, 1) <= 0 ? -1 : one[0] & 0xFF;
					}

					@Override
					public int read(byte[] b, int off, int len)
					{
						int n = GzipStream.this.source.read(b, off, len);
						return n <= 0 ? -1 : n;
					}
				});
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
		return this.inflater;
	}

	@Override
	public boolean canRead()
	{
		return true;
	}

	@Override
	public boolean canSeek()
	{
		return false;
	}

	@Override
	public boolean canWrite()
	{
		return false;
	}

	@Override
	public void flush()
	{
	}

	@Override
	public int read(byte[] buffer, int offset, int count)
	{
		try
		{
			int n = inflater().read(buffer, offset, count);
			if (n <= 0)
			{
				return 0;
			}
			this.position += n;
			return n;
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		throw new UnsupportedOperationException("a gzip stream opened for reading cannot be written");
	}

	@Override
	public long seek(long offset, int origin)
	{
		throw new UnsupportedOperationException("a gzip stream cannot seek");
	}

	@Override
	public void setLength(long value)
	{
		throw new UnsupportedOperationException("a gzip stream cannot seek");
	}

	@Override
	public void setPosition(long value)
	{
		throw new UnsupportedOperationException("a gzip stream cannot seek");
	}

	@Override
	public long getLength()
	{
		throw new UnsupportedOperationException("a gzip stream has no length");
	}

	@Override
	public long getPosition()
	{
		return this.position;
	}

	@Override
	public void dispose(boolean disposing)
	{
		GZIPInputStream current = this.inflater;
		this.inflater = null;
		if (current != null)
		{
			try
			{
				current.close();
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
	}
}

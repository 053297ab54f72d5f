package compression.lzw;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;

import app.io2.ByteStream;
import app.text.StringUtils;

/**
 * A write-only stream that deflates data into output. Reading, seeking and length are unsupported.
 */
public class CompressingStream extends ByteStream
{
	public byte[] buffer;
	public int bufferSize = 8192;
	public ByteStream output;
	public Deflater2 deflater;
	public boolean closed;
	public final boolean leaveOpen;
	public final int level;
	public final boolean nowrap;

	public CompressingStream(ByteStream outStream, int level, boolean nowrap, boolean leaveOpen)
	{
		super();
		output = outStream;
		this.leaveOpen = leaveOpen;
		this.level = level;
		this.nowrap = nowrap;
	}

	@Override
	public boolean canRead()
	{
		return output.canRead();
	}

	@Override
	public boolean canWrite()
	{
		return output.canWrite();
	}

	@Override
	public boolean canSeek()
	{
		return output.canSeek();
	}

	@Override
	public int read(byte[] data, int offset, int count)
	{
		throw new NotImplementedException();
	}

	@Override
	public long getLength()
	{
		throw new NotImplementedException();
	}

	@Override
	public void setPosition(long value)
	{
		throw new NotImplementedException();
	}

	@Override
	public long getPosition()
	{
		return output.getPosition();
	}

	@Override
	public long seek(long offset, int origin)
	{
		throw new NotImplementedException();
	}

	@Override
	public void setLength(long value)
	{
		output.setLength(value);
	}

	@Override
	public void write(byte[] data, int offset, int count)
	{

		if (count == 0)
			return;
		getDeflater().outputBuffer = data;
		deflater.outputOffset = offset;
		deflater.availableIn = count;
		boolean done;

		do
		{
			if (buffer == null)
				buffer = new byte[bufferSize];
			deflater.pendingBuffer = buffer;
			deflater.pendingOffset = 0;
			deflater.availableOut = buffer.length;

			int status = deflater.deflate(false);
			// Only statuses 0 and 1 count as success. Each pass writes whatever landed in buffer.
			if (status == 0 || status == 1)
			{
				output.write(buffer, 0, buffer.length - deflater.availableOut);
				// Keep going while input remains or the buffer filled up, since a full buffer may
				// leave output pending.
				done = deflater.availableIn == 0 && deflater.availableOut != 0;
			}
			else
			{
				throw new InvalidOperationException(StringUtils.format("CompressorException: deflating error."));
			}
		}
		while (!done);
	}

	/**
	 * Created on first use with the level and nowrap given to the constructor.
	 */
	public final Deflater2 getDeflater()
	{
		if (deflater == null)
		{
			Deflater2 created = new Deflater2();
			deflater = created;
			created.level = level;
			created.init(nowrap);
		}
		return deflater;
	}

	public final void finishCompression()
	{
		boolean done;
		// No deflater means nothing was written, so there is nothing to finish.
		if (deflater == null)
			return;
		do
		{
			if (buffer == null)
				buffer = new byte[bufferSize];

			deflater.pendingBuffer = buffer;
			deflater.pendingOffset = 0;
			deflater.availableOut = buffer.length;

			// Keep finishing until a pass leaves room in the buffer.
			int status = deflater.deflate(true);
			if (status == 1 || status == 0)
			{
				if (buffer.length - deflater.availableOut > 0)
					output.write(buffer, 0, buffer.length - deflater.availableOut);
				done = deflater.availableIn == 0 && deflater.availableOut != 0;
			}
			else
			{
				throw new InvalidOperationException(StringUtils.format("CompressorException: deflating error."));
			}
		}
		while (!done);

		output.flush();
	}

	@Override
	public void close()
	{
		if (output == null)
			return;

		try
		{
			finishCompression();
		}
		finally {
			// getDeflater creates a deflater if none exists, so end always runs, even when
			// finishing threw.
			if (getDeflater() != null)
				deflater.end();
			if (!leaveOpen)
				output.close();
			// A null output makes any later close return at once.
			output = null;
		}
	}

	@Override
	public void dispose(boolean disposed)
	{
		// A second dispose does nothing.
		if (closed)
			return;

		if (disposed)
		{
			if (output != null)
				close();
		}

		closed = true;
	}

	@Override
	public void flush()
	{
		output.flush();
	}

}

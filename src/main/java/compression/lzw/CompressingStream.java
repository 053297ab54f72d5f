/*
 * Compresses the bytes written to it with java.util.zip.Deflater and forwards the compressed
 * output to a wrapped ByteStream; it cannot read or seek. write feeds input to a deflater created
 * on first use. finishCompression drains whatever output the deflater still holds. close ends the
 * deflater and closes the wrapped stream unless leaveOpen was given.
 */
package compression.lzw;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;

import app.io2.ByteStream;
import java.util.zip.Deflater;
import app.text.StringUtils;

public class CompressingStream extends ByteStream
{
	public byte[] buffer;
	public int bufferSize = 8192;
	public ByteStream output;
	public Deflater deflater;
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
		return false;
	}

	@Override
	public boolean canWrite()
	{
		return output.canWrite();
	}

	@Override
	public boolean canSeek()
	{
		return false;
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

		// A zero count returns before any deflater exists, so a stream that only ever gets empty
		// writes produces no output at all.
		if (count == 0)
			return;
		getDeflater().setInput(data, offset, count);
		if (buffer == null)
			buffer = new byte[bufferSize];
		// Each pass writes whatever landed in buffer, until the deflater has taken all input.
		while (!deflater.needsInput())
		{
			// Without a flush mode the deflater may hold back compressed bytes, so produced can be
			// zero; the held bytes come out only in finishCompression.
			int produced = deflater.deflate(buffer, 0, buffer.length);
			output.write(buffer, 0, produced);
		}
	}

	public final Deflater getDeflater()
	{
		if (deflater == null)
		{
			// nowrap true asks for the zlib header and checksum trailer (a raw stream otherwise).
			deflater = new Deflater(level, !nowrap);
		}
		return deflater;
	}

	@Override
	public void finish()
	{
		finishCompression();
	}

	public final void finishCompression()
	{
		// With no deflater, nothing was ever written, so no header or trailer is produced.
		if (deflater == null)
			return;
		if (buffer == null)
			buffer = new byte[bufferSize];
		deflater.finish();
		// Loops until the deflater reports the end of its output, including any zlib trailer, and
		// each pass refills the same buffer.
		while (!deflater.finished())
		{
			int produced = deflater.deflate(buffer, 0, buffer.length);
			if (produced > 0)
				output.write(buffer, 0, produced);
		}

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
			// getDeflater creates a deflater if none exists, so end is reached on every path
			// through close.
			if (getDeflater() != null)
				deflater.end();
			if (!leaveOpen)
				output.close();
			// Setting output to null makes a second close return at once, and dispose checks it
			// before calling close.
			output = null;
		}
	}

	@Override
	public void dispose(boolean disposed)
	{
		// The closed flag stops repeated dispose calls; with disposed false only the flag is set
		// and the wrapped stream is left untouched.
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

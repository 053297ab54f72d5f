/*
 * Reads bytes from a ByteStream through an in-memory window whose state readByte, seekTo and
 * absolutePosition share, where the absolute position is bufferStart plus bufferPos. For a
 * seekable stream the length is known up front, and seekTo reloads a window of at most 65536 bytes
 * whenever a read leaves it. For a non-seekable stream the buffer starts at offset 0 and
 * fillBuffer keeps appending to it, so streamLength grows as data arrives.
 */
package app.chart2;


import app.wmf.math.ValueConverter;
import app.io2.MemoryStream;
import app.io2.ByteStream;
import app.text.StringUtils;
import app.text.SystemArray;

public class BufferedStreamReader
{
	public ByteStream source;

	public byte[] buffer;

	public int bufferPos;

	public int bufferLimit;

	public int streamLength;

	public int bufferStart;

	public boolean ownsSource;

	public BufferedStreamReader(ByteStream baseStream, boolean transferOwnership)
	{
		source = baseStream;
		ownsSource = transferOwnership;

		if (baseStream.canSeek())
		{
			this.streamLength = (int) baseStream.getLength();
			this.bufferLimit = ValueConverter.minInt(this.streamLength, 65536);
			// No position counts as buffered yet, so the seekTo(0) below loads the first window.
			this.bufferStart = Integer.MAX_VALUE;
		}
		else
		{
			this.streamLength = this.bufferStart = this.bufferLimit = 0;
		}

		// A zero limit, as for a non-seekable or empty stream, gets a 1024-byte buffer.
		buffer = new byte[this.bufferLimit > 0 ? this.bufferLimit : 0 + 1024];

		if (this.streamLength > 0)
		{
			this.seekTo(0);
		}
		else
		{
			this.bufferPos = 0;
		}

		if (this.bufferLimit == this.streamLength)
		{
			if (this.source.canSeek() && !ownsSource)
			{
				if (this.source != null)
				{
					this.source.close();
					this.source = null;
				}
			}
		}
	}

	public BufferedStreamReader(BufferedStreamReader other)
	{
		buffer = other.buffer;
		bufferStart = other.bufferStart;
		bufferLimit = other.bufferLimit;
		streamLength = other.streamLength;
		bufferPos = other.bufferPos;
		source = other.source;
		// The source moves to the new reader, while the buffer array is shared with other.
		other.source = null;
		ownsSource = other.ownsSource;
	}

	public final void seekTo(int position)
	{
		// Past the known end of a non-seekable stream, data is pulled in until the position is
		// covered or the source returns nothing.
		if ((position >= streamLength) && (source != null && !source.canSeek()))
		{
			while ((position >= streamLength) && (fillBuffer() > 0))
			{
			}
		}

		if (position < 0 || position > streamLength)
			throw new IllegalStateException(StringUtils.concatStrings("buffer out of bounds access, position: ", ValueConverter.formatIntWithDefaults(position)));

		if (position >= bufferStart && position < bufferStart + bufferLimit)
		{
			bufferPos = position - bufferStart;
		}
		else
		{
			if (source != null)
			{
				source.seek(position, 0);
				bufferLimit = source.read(buffer, 0, buffer.length);
				bufferStart = position;
				bufferPos = 0;
			}
			else
			{
				bufferPos = streamLength - bufferStart;
			}
		}
	}

	public int readByte()
	{
		int value;

		if (bufferPos < bufferLimit)
		{
			value = buffer[bufferPos++] & 0xff;
		}
		else if (this.absolutePosition() < this.streamLength)
		{
			this.seekTo(this.absolutePosition());
			value = buffer[bufferPos++] & 0xff;
		}
		else if (source == null || source.canSeek() || this.fillBuffer() <= 0)
		{
			// end of data marker, outside the byte range
			return 64 * 1024;
		}
		else
		{
			value = buffer[bufferPos++] & 0xff;
		}

		return value;
	}

	public final int absolutePosition()
	{
		return bufferPos + bufferStart;
	}

	public final int fillBuffer()
	{
		// A full buffer doubles: a full 1024-byte buffer becomes 2048, and the next read asks for
		// up to 1024 more bytes at the end of the data.
		int len = buffer.length - bufferLimit;

		if (len == 0)
		{
			byte[] newBuffer = new byte[bufferLimit * 2];
			SystemArray.copy(SystemArray.wrap(buffer), SystemArray.wrap(newBuffer), bufferLimit);
			buffer = newBuffer;
			len = bufferLimit;
		}

		len = source.read(buffer, bufferLimit, len);

		if (len > 0)
		{
			streamLength = bufferLimit += len;
			return len;
		}

		return 0;
	}
}

/*
 * Adapts a connected, blocking, stream-type AsyncSocket to the ByteStream interface. The
 * constructor checks the socket and sets state to 3, and canRead and canWrite are derived from
 * state. read, write and the begin/end pairs validate their arguments and forward to the socket,
 * wrapping any RuntimeException in an IOException. dispose marks the stream closed, closes the
 * socket only when ownsSocket is set, and clears socket and state, so every later I/O call fails
 * in throwIfDisposed. Length, position, seek and setLength throw NotSupportedException.
 */
package net.valroza.async;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.exceptions.ObjectDisposedException;

import app.io2.ByteStream;
import app.wmf.math.ValueConverter;
import app.text.Callback;
import app.text.AsyncCallback;
import app.text.Describable;
import app.text.SystemArray;

public class NetworkStream extends ByteStream implements Callback
{
	// 3: read and write, 1: read only, 2: write only, 0: closed
	public int state;
	public boolean closed = false;
	public AsyncSocket socket;
	/**
	 * When false, dispose leaves the socket open for the caller that still owns it.
	 */
	public boolean ownsSocket;

	public NetworkStream(AsyncSocket socket, boolean ownsSocket)
	{

		if (socket == null)
		{
			throw new ArgumentNullException("socket is null");
		}

		// 1 is the stream socket type
		if (socket.socketType != 1)
		{
			throw new ArgumentException("Socket is not of type Stream",
					"socket");
		}

		if (!socket.connected)
		{
			throw new IOException("Not connected");
		}

		if (!socket.blocking)
		{
			throw new IOException(
					"Operation not allowed on a non-blocking socket.");
		}

		this.socket = socket;
		this.ownsSocket = ownsSocket;
		// Within this class only dispose changes state, setting it to 0, so a live stream reports
		// both canRead and canWrite.
		state = 3;
	}

	@Override
	public boolean canRead()
	{
		return (state == 3 || state == 1);
	}

	@Override
	public boolean canSeek()
	{
		return false;
	}

	@Override
	public boolean canWrite()
	{
		return state == 3 || state == 2;
	}

	@Override
	public long getLength()
	{
		throw new NotSupportedException();
	}

	@Override
	public long getPosition()
	{
		throw new NotSupportedException();
	}

	@Override
	public void setPosition(long value)
	{
		throw new NotSupportedException();
	}

	/**
	 * There is nothing to flush: write hands every byte to socket.send before returning, and this
	 * class keeps no buffer.
	 */
	@Override
	public void flush()
	{
	}

	public final void throwIfDisposed()
	{
		if (closed)
		{
			throw new ObjectDisposedException(ValueConverter.getObjectType(this).getName());
		}
	}

	@Override
	public void dispose(boolean disposing)
	{

		// The closed guard makes a second dispose a no-op, for example finalize after an explicit
		// dispose, so the socket is closed at most once here.
		if (!closed)
		{
			closed = true;
			if (ownsSocket)
			{
				if (socket != null)
				{
					socket.close();
				}
			}

			socket = null;
			state = 0;
		}

	}

	@Override
	public Describable beginRead(byte[] buffer, int offset, int size,
			AsyncCallback callback, Object state)
	{

		throwIfDisposed();

		if (buffer == null)
		{
			throw new ArgumentNullException("buffer is null");
		}

		int len = SystemArray.wrap(buffer).getLength();

		if (offset < 0 || offset > len)
		{
			throw new ArgumentOutOfRangeException(
					"offset exceeds the size of buffer");
		}

		// With a 10-byte buffer, offset 10 and size 0 pass. Offset 8 and size 3 fail because 11
		// exceeds 10.
		if (size < 0 || offset + size > len)
		{
			throw new ArgumentOutOfRangeException(
					"offset+size exceeds the size of buffer");
		}

		if (socket == null)
		{
			throw new IOException("Connection closed");
		}

		// Wrapping keeps the RuntimeException as the cause, so callers handle one IOException type
		// whatever the socket threw.
		try
		{
			return socket.beginReceive(buffer, offset, size, 0, callback,
					state);
		}
		catch (RuntimeException e)
		{
			throw new IOException("BeginReceive failure", e);
		}
	}

	@Override
	public Describable beginWrite(byte[] buffer, int offset, int size,
			AsyncCallback callback, Object state)
	{

		throwIfDisposed();

		if (buffer == null)
		{
			throw new ArgumentNullException("buffer is null");
		}

		int len = SystemArray.wrap(buffer).getLength();

		if (offset < 0 || offset > len)
		{
			throw new ArgumentOutOfRangeException(
					"offset exceeds the size of buffer");
		}

		if (size < 0 || offset + size > len)
		{
			throw new ArgumentOutOfRangeException(
					"offset+size exceeds the size of buffer");
		}

		if (socket == null)
		{
			throw new IOException("Connection closed");
		}

		try
		{
			return socket.beginSend(buffer, offset, size, 0, callback,
					state);
		}
		catch (RuntimeException e)
		{
			throw new IOException("BeginWrite failure", e);
		}

	}

	@Override
	public int endRead(Describable asyncResult)
	{

		throwIfDisposed();

		if (asyncResult == null)
		{
			throw new ArgumentNullException("async result is null");
		}

		if (socket == null)
		{
			throw new IOException("Connection closed");
		}

		try
		{
			return socket.endReceive(asyncResult);
		}
		catch (RuntimeException e)
		{
			throw new IOException("EndRead failure", e);
		}

	}

	@Override
	public void endWrite(Describable asyncResult)
	{

		throwIfDisposed();

		if (asyncResult == null)
		{
			throw new ArgumentNullException("async result is null");
		}

		if (socket == null)
		{
			throw new IOException("Connection closed");
		}

		try
		{
			socket.endSend(asyncResult);
		}
		catch (RuntimeException e)
		{
			throw new IOException("EndWrite failure", e);
		}

	}

	@Override
	public int read(byte[] buffer, int offset, int size)
	{

		throwIfDisposed();

		if (buffer == null)
		{
			throw new ArgumentNullException("buffer is null");
		}

		if (offset < 0 || offset > SystemArray.wrap(buffer).getLength())
		{
			throw new ArgumentOutOfRangeException(
					"offset exceeds the size of buffer");
		}

		if (size < 0
				|| offset + size > SystemArray.wrap(buffer).getLength())
		{
			throw new ArgumentOutOfRangeException(
					"offset+size exceeds the size of buffer");
		}

		if (socket == null)
		{
			throw new IOException("Connection closed");
		}

		try
		{
			// Returns the count that socket.receive reports, without looping to fill size as write
			// does.
			return socket.receive(buffer, offset, size, 0);
		}
		catch (RuntimeException e)
		{
			throw new IOException("Read failure", e);
		}
	}

	@Override
	public void write(byte[] buffer, int offset, int size)
	{

		throwIfDisposed();

		if (buffer == null)
		{
			throw new ArgumentNullException("buffer");
		}

		if (offset < 0 || offset > SystemArray.wrap(buffer).getLength())
		{
			throw new ArgumentOutOfRangeException(
					"offset exceeds the size of buffer");
		}

		// Comparing size with the length minus offset avoids adding offset and size. With length
		// 10 and offset 4, sizes up to 6 pass.
		if (size < 0
				|| size > SystemArray.wrap(buffer).getLength()
						- offset)
		{
			throw new ArgumentOutOfRangeException(
					"offset+size exceeds the size of buffer");
		}

		if (socket == null)
		{
			throw new IOException("Connection closed");
		}

		int send = 0, ret;

		// Loops until every requested byte is sent. If size is 10 and the first send returns 4,
		// the next call starts at offset+4 with a length of 6.
		while (size - send > 0)
		{
			try
			{
				ret = socket.send(buffer, offset + send, (size - send), 0);
				send += ret;
			}
			catch (RuntimeException e)
			{
				throw new IOException("Write failure", e);
			}
		}

	}

	@Override
	public long seek(long offset, int origin)
	{
		throw new NotSupportedException();
	}

	@Override
	public void setLength(long value)
	{
		throw new NotSupportedException();
	}

	@Override
	public void finalize()
	{
		// dispose ignores the flag here, so finalizing an undisposed stream still closes an owned
		// socket.
		dispose(false);
	}
}

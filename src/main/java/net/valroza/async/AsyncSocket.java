/*
 * Wraps a TCP or UDP socket implementation behind blocking calls and queued asynchronous begin/end
 * calls. The constructor picks TcpSocket or UdpSocket from the family, type and protocol numbers.
 * send, receive and receiveFromNative check their ranges and then call the SocketOps handle, which
 * reports failure through a one-element error array that is rethrown as const_. beginSend and
 * beginReceive put an AsyncResult on sendQueue or receiveQueue and start work only for the head
 * entry; AsyncResult.complete dequeues it, starts the next entry or fails the rest after disposal,
 * and then runs the caller's callback. The connected flag is shared state that the native calls
 * update.
 */
package net.valroza.async;

import app.async.TaskLauncher;
import app.collections.Queue2;
import app.concurrent.ManualSignalEvent;
import app.concurrent.SignalEvent;
import app.concurrent.TaskPool;
import app.helpers.BasicCalculations;
import app.registry.ObjectConverter;
import app.text.BorderFormat;
import app.text.Callback;
import app.text.Describable;
import app.text.EnumBase;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.AbstractMarker;
import app.util.refs.BitmapEncoder;
import app.util.refs.IoBuffer;
import app.util.refs.RemoteEndpoint;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.ObjectDisposedException;
import com.aspose.slides.internal.fa.const_;
import f.g.b.yf0.socket.SocketOps;
import f.g.b.yf0.socket.TcpSocket;
import f.g.b.yf0.socket.UdpSocket;

public class AsyncSocket implements Callback
{
	/**
	 * Cached result of probeFamilies: -1 means not yet probed, 1 means a socket could be created,
	 * and 0 means creation threw.
	 */
	public static int ipv4Supported = -1;
	/**
	 * Uses the same encoding for the second probe, except that a failed probe leaves it at -1, so
	 * the next probeFamilies call tries again.
	 */
	public static int ipv6Supported = -1;
	/**
	 * release sets disposing on its first call whatever the handle, but sets disposed only when
	 * there was a handle to close; ensureNotDisposed needs both.
	 */
	public boolean disposed;
	public boolean disposing;
	public boolean blocking = true;
	/**
	 * FIFO of pending send results whose head is the operation in progress; locking this queue
	 * orders the enqueue in beginSend against the dequeue in complete.
	 */
	public Queue2 sendQueue = new Queue2(2, 2.0f);
	public Queue2 receiveQueue = new Queue2(2, 2.0f);
	/**
	 * Set true after each successful native call and false after any error other than the two
	 * transient codes; release also clears it.
	 */
	public boolean connected = false;
	public int socketType;
	/**
	 * Set to null by release, after which hashCode reports -1.
	 */
	public SocketOps handle;

	/**
	 * Only two combinations are accepted. Family 2 with type 1 or -1 and protocol 6, -1 or 0 gets
	 * a TcpSocket, and family 2 with type 2 and protocol 17 gets a UdpSocket; anything else throws
	 * const_ carrying the code set below.
	 */
	public AsyncSocket(int addressFamily, int socketType, int protocolType)
	{
		this.socketType = socketType;
		int[] errorHolder = new int[1];
		SocketOps socketImplementation = null;

		if ((addressFamily == 2) && ((socketType == 1) || (socketType == -1)) && ((protocolType == 6)
				|| (protocolType == -1) || (protocolType == 0)))
		{
			errorHolder[0] = 0;
			socketImplementation = new TcpSocket();
		}
		else if ((addressFamily == 2) && (socketType == 2)
				&& (protocolType == 17))
		{
			errorHolder[0] = 0;
			socketImplementation = new UdpSocket();
		}
		else
		{
			// Unsupported combination of family, type and protocol
			errorHolder[0] = 10044;
		}

		handle = socketImplementation;
		int error = errorHolder[0];
		if (error != 0)
		{
			throw new const_(error);
		}
	}

	/**
	 * Makes a single read through the handle with no argument checks, which callers must do. The
	 * handle reports failure in errorHolder rather than by throwing, so the code is checked here
	 * and rethrown as const_.
	 */
	public final int receiveNative(byte[] buffer, int offset, int size, int flags)
	{
		int[] errorHolder = new int[1];
		int receivedBytes = handle.read2(buffer, offset, size, flags,
				errorHolder);
		int errorCode = errorHolder[0];
		if (errorCode != 0)
		{
			// 10035 and 10036 are transient errors that keep the connection state
			if ((errorCode != 10035) && (errorCode != 10036))
			{
				connected = false;
			}

			throw new const_(errorCode);
		}

		// A successful read marks the socket connected even if connect was never called.
		connected = true;
		return receivedBytes;
	}

	/**
	 * Writes once and returns what the handle accepted, which may be less than size; runSend steps
	 * through the buffer in that case. A size of 0 returns 0 without calling the handle or
	 * touching connected.
	 */
	public final int sendNative(byte[] buffer, int offset, int size, int flags)
	{
		int bytesSent;
		if (size == 0)
		{
			bytesSent = 0;
		}
		else
		{
			int[] errorHolder = new int[1];
			bytesSent = handle.write(buffer, offset, size, flags, errorHolder);
			int errorCode = errorHolder[0];
			if (errorCode != 0)
			{
				if ((errorCode != 10035) && (errorCode != 10036))
				{
					connected = false;
				}

				throw new const_(errorCode);
			}

			connected = true;
		}
		return bytesSent;
	}

	/**
	 * disposing is set before close, so a second call returns at once even if the first close
	 * threw. The handle field is cleared before close, so hashCode returns -1 and later calls no
	 * longer see the closed handle.
	 */
	public void release()
	{
		if (disposing)
		{
			return;
		}

		disposing = true;
		connected = false;

		SocketOps handle = this.handle;
		if (handle != null)
		{
			// disposed is set only when a handle existed, so ensureNotDisposed still passes for a
			// socket whose handle was already null.
			disposed = true;
			this.handle = null;

			int[] errorHolder = new int[1];
			handle.close(errorHolder);
			int error = errorHolder[0];
			if (error != 0)
			{
				throw new const_(error);
			}
		}
	}

	/**
	 * The valid range is 0 <= offset <= buffer length and size >= 0 with offset + size <= length.
	 * For a 10-byte buffer, offset 10 with size 0 passes, while offset 4 with size 7 throws for
	 * size.
	 */
	public int send(byte[] buffer, int offset, int size, int flags)
	{
		ensureNotDisposed();

		if (offset < 0 || offset > SystemArray.wrap(buffer).getLength())
		{
			throw new ArgumentOutOfRangeException("offset");
		}
		else if (size < 0 || offset + size > SystemArray.wrap(buffer).getLength())
		{
			throw new ArgumentOutOfRangeException("size");
		}

		return sendNative(buffer, offset, size, flags);
	}

	/**
	 * Applies the same range checks as send, then makes one receiveNative call.
	 */
	public int receive(byte[] buffer, int offset, int size, int flags)
	{
		ensureNotDisposed();

		if (offset < 0 || offset > SystemArray.wrap(buffer).getLength())
		{
			throw new ArgumentOutOfRangeException("offset");
		}
		else if (size < 0 || offset + size > SystemArray.wrap(buffer).getLength())
		{
			throw new ArgumentOutOfRangeException("size");
		}

		return receiveNative(buffer, offset, size, flags);
	}

	/**
	 * Returns a kind 2 AsyncResult to pass to endSend. The timeout is stored in timeoutMillis,
	 * which runReceive hands to the native call as its flags argument.
	 */
	public Describable beginSend(byte[] buffer, int offset, int size,
			int timeout, BorderFormat callback, Object state)
	{
		ensureNotDisposed();

		if (offset < 0 || offset > SystemArray.wrap(buffer).getLength())
		{
			throw new ArgumentOutOfRangeException("offset");
		}
		else if (size < 0 || offset + size > SystemArray.wrap(buffer).getLength())
		{
			throw new ArgumentOutOfRangeException("size");
		}

		// The enqueue and the count check happen under the queue lock, so complete, which dequeues
		// under the same lock, cannot race the decision of which operation starts work.
		synchronized (sendQueue)
		{
			AsyncResult operation = new AsyncResult(this, state, callback, 2);

			operation.buffer = buffer;
			operation.offset = offset;
			operation.size = size;
			operation.timeoutMillis = timeout;

			sendQueue.enqueue(operation);

			// Only the first queued operation starts work; the rest follow on completion
			if (sendQueue.count == 1)
			{
				// With a count of 1 this operation is the head, and its continuation runs it
				// through AsyncOperation.runReceive.
				AsyncOperation task = new AsyncOperation(operation);

				new SyncReadContinuation(this, task).beginOperation(null,
						operation);
			}

			return operation;
		}
	}

	/**
	 * Checks offset and size separately; an offset past the end is still rejected by the sum check
	 * because size is at least 0. Queues a kind 4 AsyncResult on receiveQueue.
	 */
	public Describable beginReceive(byte[] buffer, int offset, int size,
			int timeout, BorderFormat callback, Object state)
	{
		ensureNotDisposed();

		if (offset < 0)
		{
			throw new ArgumentOutOfRangeException("offset must be >= 0");
		}
		if (size < 0)
		{
			throw new ArgumentOutOfRangeException("size must be >= 0");
		}
		else if (offset + size > SystemArray.wrap(buffer).getLength())
		{
			throw new ArgumentOutOfRangeException(
					"offset + size exceeds the buffer length");
		}

		synchronized (receiveQueue)
		{
			AsyncResult operation = new AsyncResult(this, state, callback, 4);

			operation.buffer = buffer;
			operation.offset = offset;
			operation.size = size;
			operation.timeoutMillis = timeout;
			receiveQueue.enqueue(operation);

			if (receiveQueue.count == 1)
			{
				// Only the head starts here, through WriteContinuation and runSend; later entries
				// are started from complete.
				AsyncOperation task = new AsyncOperation(operation);

				new WriteContinuation(this, task).beginOperation(null, operation);
			}

			return operation;
		}
	}

	/**
	 * A RemoteEndpoint whose address equals BitmapEncoder.UNSPECIFIED or BROADCAST is refused with
	 * const_ before the handle is called; other marker types go straight to the handle.
	 */
	public void connect(AbstractMarker remoteEP)
	{
		ensureNotDisposed();

		if (ObjectConverter.isInstanceOfType(remoteEP, RemoteEndpoint.class))
		{
			RemoteEndpoint endpoint = (RemoteEndpoint) remoteEP;
			if (endpoint.address.equals(BitmapEncoder.UNSPECIFIED)
					|| (endpoint.address.equals(BitmapEncoder.BROADCAST)))
			{
				throw new const_(10049);
			}

		}

		int[] errorHolder = new int[1];

		handle.connect(remoteEP, errorHolder);
		int errorCode = errorHolder[0];
		if (errorCode != 0)
		{
			throw new const_(errorCode);
		}

		// connected is set only after the handle reports no error.
		connected = true;
	}

	/**
	 * Blocks until the operation completes: isNull returns the completed flag, and getTypeInfo
	 * supplies the signal that complete sets. Then it rethrows the stored error on the caller's
	 * thread or returns bytesTransferred; anything that is not an AsyncResult is rejected.
	 */
	public int endSend(Describable waitHandle)
	{
		ensureNotDisposed();

		AsyncResult operation = ObjectConverter.castOrNull(waitHandle,
				AsyncResult.class);
		if (operation == null)
		{
			throw new ArgumentException("Invalid IAsyncResult", "result");
		}

		if (!waitHandle.isNull())
		{
			waitHandle.getTypeInfo().await();
		}

		RuntimeException error = operation.error;
		if (error != null)
		{
			throw error;
		}
		else
		{
			return operation.bytesTransferred;
		}
	}

	/**
	 * Runs the same wait-then-rethrow sequence as endSend, for results from beginReceive.
	 */
	public int endReceive(Describable waitHandle)
	{
		ensureNotDisposed();

		AsyncResult operation = ObjectConverter.castOrNull(waitHandle,
				AsyncResult.class);
		if (operation == null)
		{
			throw new ArgumentException("Invalid IAsyncResult", "result");
		}

		if (!waitHandle.isNull())
		{
			waitHandle.getTypeInfo().await();
		}

		RuntimeException error = operation.error;

		if (error != null)
		{
			throw error;
		}
		else
		{
			return operation.bytesTransferred;
		}
	}

	/**
	 * remoteEP is an in/out slot. On entry it must hold a RemoteEndpoint whose family picks the
	 * native address layout; on success it is replaced by the sender decoded from the address the
	 * handle returns, or by null when that address is too short. A family other than 2 or 23 sends
	 * a null address to the handle.
	 */
	public static int receiveFromNative(AsyncSocket socket,
			byte[] buffer, int offset, int size, int flags,
			AbstractMarker[] remoteEP)
	{
		socket.ensureNotDisposed();

		// Encode the endpoint as a native socket address (family 2: IPv4, 23: IPv6)
		IoBuffer nativeAddress = null;
		RemoteEndpoint endpoint = (RemoteEndpoint) remoteEP[0];
		int family = endpoint.address.family;
		if (family != 2)
		{
			if (family == 23)
			{
				// IPv6 layout is 28 bytes: the port big-endian at 2-3, the address at 8-23, and
				// the scope id low byte first at 24-27.
				nativeAddress = new IoBuffer(23, 28);

				// Port 8080 (0x1F90) is stored as 0x1F at index 2, then 0x90 at index 3.
				nativeAddress.bytes[2] = ObjectConverter.toByte(
						(endpoint.port >> 8) & 0xff, 9);
				nativeAddress.bytes[3] = ObjectConverter.toByte(
						endpoint.port & 0xff, 9);

				byte[] addressBytes = null;
				if (endpoint.address.family == 23)
				{
					int[] addressWords = endpoint.address.words;
					addressBytes = new byte[addressWords.length * 2];

					// Each int word is narrowed to 16 bits before copyArrayElements turns the
					// shorts into bytes.
					short[] shortWords = new short[addressWords.length];
					for (int i = 0; i < shortWords.length; i++)
					{
						shortWords[i] = (short) addressWords[i];
					}

					ValueConverter.copyArrayElements(SystemArray.wrap(shortWords), 0,
							SystemArray.wrap(addressBytes), 0, addressBytes.length);
				}
				else
				{
					addressBytes = new byte[]
					{
							ObjectConverter.toByte(endpoint.address.value
									& ObjectConverter.toInt64((Integer) 255, 9), 11),
							ObjectConverter.toByte((endpoint.address.value >> 8)
									& ObjectConverter.toInt64((Integer) 255, 9), 11),
							ObjectConverter.toByte((endpoint.address.value >> 16)
									& ObjectConverter.toInt64((Integer) 255, 9), 11),
							ObjectConverter.toByte(endpoint.address.value >> 24, 11) };
				}

				for (int i = 0; i < 16; i++)
				{
					nativeAddress.bytes[8 + i] = addressBytes[i];
				}

				// The scope id is written low byte first, one masked byte per index.
				nativeAddress.bytes[24] = ObjectConverter.toByte(
						endpoint.address.getScopeId() & ObjectConverter.toInt64((Integer) 255, 9),
						11);
				nativeAddress.bytes[25] = ObjectConverter.toByte(
						(endpoint.address.getScopeId() >> 8)
								& ObjectConverter.toInt64((Integer) 255, 9),
						11);
				nativeAddress.bytes[26] = ObjectConverter.toByte(
						(endpoint.address.getScopeId() >> 16)
								& ObjectConverter.toInt64((Integer) 255, 9),
						11);
				nativeAddress.bytes[27] = ObjectConverter.toByte(
						(endpoint.address.getScopeId() >> 24)
								& ObjectConverter.toInt64((Integer) 255, 9),
						11);
			}
		}
		else
		{
			// IPv4 layout is 16 bytes: the port big-endian at 2-3 and the address value at 4-7,
			// low byte first.
			nativeAddress = new IoBuffer(2, 16);

			nativeAddress.bytes[2] = ObjectConverter.toByte(
					(endpoint.port >> 8) & 0xff, 9);
			nativeAddress.bytes[3] = ObjectConverter.toByte(endpoint.port & 255, 9);

			if (endpoint.address.family != 2)
			{
				throw new com.aspose.slides.exceptions.Exception(
						"The attempted operation is not supported for the type of object referenced");
			}

			// For example, an address value of 0x0100007F is stored as 7F 00 00 01 at indexes 4-7.
			long longValue = endpoint.address.value;
			nativeAddress.bytes[4] = ObjectConverter.toByte(
					longValue & ObjectConverter.toInt64((Integer) 255, 9), 11);
			nativeAddress.bytes[5] = ObjectConverter.toByte(
					(longValue >> 8) & ObjectConverter.toInt64((Integer) 255, 9), 11);
			nativeAddress.bytes[6] = ObjectConverter.toByte(
					(longValue >> 16) & ObjectConverter.toInt64((Integer) 255, 9), 11);
			nativeAddress.bytes[7] = ObjectConverter.toByte(
					(longValue >> 24) & ObjectConverter.toInt64((Integer) 255, 9), 11);
		}

		// The one-element array lets readBuffers hand back a different address object, which is
		// read back just after the call.
		IoBuffer[] nativeAddresses = new IoBuffer[] { nativeAddress };
		int[] errorHolder = new int[1];
		int receivedBytes = socket.handle.readBuffers(
				buffer, offset, size, flags, nativeAddresses,
				errorHolder);

		nativeAddress = nativeAddresses[0];
		int errorCode = errorHolder[0];
		if (errorCode != 0)
		{
			// Errors update connected the same way receiveNative does.
			if ((errorCode != 10035) && (errorCode != 10036))
			{
				socket.connected = false;
			}
			throw new const_(
					errorCode);
		}

		socket.connected = true;

		// Decode the sender's native address back into an endpoint
		if (nativeAddress != null)
		{
			RemoteEndpoint result;
			endpoint = (RemoteEndpoint) remoteEP[0];

			if (endpoint == null)
			{
				throw new NullPointerException();
			}

			// The returned address family must match the one passed in; the message names both
			// families through AsyncTypeRegistry.
			if (nativeAddress.getFamily() != endpoint.address.family)
			{
				throw new ArgumentException(StringUtils.concat(
						"The IPEndPoint was created using ",
						EnumBase.getName(AsyncTypeRegistry.class,
								endpoint.address.family),
						" AddressFamily but SocketAddress contains ",
						EnumBase.getName(AsyncTypeRegistry.class,
								nativeAddress.getFamily()),
						" instead, please use the same type."));
			}

			int addrLength = SystemArray.wrap(nativeAddress.bytes).getLength();

			int addressFamily = nativeAddress.getFamily();
			if (addressFamily != 2)
			{
				if ((addressFamily != 23) || (addrLength < 28))
				{
					result = null;
				}
				else
				{
					int intPort = ObjectConverter.toInt32(nativeAddress.bytes[2], 6);
					// The high byte from index 2 is shifted left by 8 and passed with index 3 to
					// decodeByteSum, whose result is the port.
					intPort = BasicCalculations.decodeByteSum(nativeAddress.bytes[3], 6, intPort <<= 8);

					// The scope id is rebuilt low byte first from 24-27; bytes 05 00 00 00 give 5.
					int scopeId = (((ObjectConverter.toInt32(nativeAddress.bytes[24], 6))
							+ (ObjectConverter.toInt32(nativeAddress.bytes[25], 6) << 8))
							+ (ObjectConverter.toInt32(nativeAddress.bytes[26], 6) << 0x10))
							+ (ObjectConverter.toInt32(nativeAddress.bytes[27], 6) << 0x18);

					// Eight 16-bit groups are read big-endian from byte pairs starting at 8; the
					// bytes 0x20, 0x01 give 0x2001.
					int[] addressShorts = new int[8];
					for (int i = 0; i < addressShorts.length; i++)
					{
						int integerValue = ObjectConverter.toInt32(
								nativeAddress.bytes[8 + i * 2], 6);
						integerValue <<= 8;
						integerValue += ObjectConverter.toInt32(
								nativeAddress.bytes[8 + i * 2 + 1], 6);
						addressShorts[i] = ObjectConverter.toUInt16(integerValue, 9);
					}

					result = new RemoteEndpoint(
							new BitmapEncoder(
									addressShorts,
									ObjectConverter.toInt64(Integer.valueOf(scopeId), 9)),
							intPort);
				}
			}
			else if (addrLength < 8)
			{
				result = null;
			}
			else
			{
				int intPort = ObjectConverter.toInt32(nativeAddress.bytes[2], 6);
				intPort = BasicCalculations.decodeByteSum(nativeAddress.bytes[3], 6, intPort <<= 8);

				// The address is rebuilt from bytes 7 down to 4, the reverse of the encoding, so
				// 7F 00 00 01 at 4-7 gives 0x0100007F.
				long longAddress = ObjectConverter.toInt64(nativeAddress.bytes[7], 6);
				longAddress <<= 0x18;
				longAddress += ObjectConverter.toInt64(nativeAddress.bytes[6], 6) << 0x10;
				longAddress += ObjectConverter.toInt64(nativeAddress.bytes[5], 6) << 8;
				longAddress += ObjectConverter.toInt64(nativeAddress.bytes[4], 6);

				result = new RemoteEndpoint(longAddress, intPort);
			}

			// This may store null, which callers must check for.
			remoteEP[0] = result;
		}

		return receivedBytes;
	}

	/**
	 * dispose and finalize both go through release, whose disposing check makes any second call
	 * return early.
	 */
	@Override
	public void dispose()
	{
		release();
	}

	@Override
	public void finalize() throws Throwable
	{
		release();

		super.finalize();
	}

	/**
	 * Throws only when both flags are set.
	 */
	public final void ensureNotDisposed()
	{
		if (disposing && disposed)
		{
			throw new ObjectDisposedException(
					ValueConverter.getObjectType(this).getName());
		}
	}

	/**
	 * The hash follows the handle, so it changes to -1 once release clears the handle.
	 */
	@Override
	public int hashCode()
	{
		SocketOps handle = this.handle;
		if (handle != null)
		{
			return handle.hashCode();
		}
		else
		{
			return -1;
		}
	}

	/**
	 * Tests support by constructing and disposing a throwaway socket for each family. The first
	 * outcome is cached either way; the second flag is written only on success, so after a failure
	 * it stays -1 and is probed again on the next call.
	 */
	public static void probeFamilies()
	{
		if (ipv4Supported == -1)
		{
			try
			{
				new AsyncSocket(2, 1, 6).dispose();
				ipv4Supported = 1;
			}
			catch (RuntimeException exception1)
			{
				ipv4Supported = 0;
			}

		}

		if ((ipv6Supported == -1) && (ipv6Supported != 0))
		{
			try
			{
				new AsyncSocket(23, 1, 6).dispose();
				ipv6Supported = 1;
			}
			catch (RuntimeException exception2)
			{
			}
		}
	}

	/**
	 * Drives one AsyncResult step by step. transferred accumulates bytes across steps, while the
	 * result's offset and size track what remains. Each run method either schedules another step
	 * and returns, or records the outcome and calls complete.
	 */
	public static final class AsyncOperation
	{
		public AsyncResult operation;
		public int transferred;

		public AsyncOperation(AsyncResult operation)
		{
			this.operation = operation;
		}

		/**
		 * Acts only while dispatchMode is 0, the value a new AsyncResult starts with. With size
		 * 100 and n 40, offset moves up by 40, size becomes 60 and transferred becomes 40.
		 */
		public final void addProgress(int n)
		{
			if (operation.dispatchMode == 0)
			{
				transferred += n;
				operation.offset += n;
				operation.size -= n;
			}
		}

		/**
		 * Makes a single native read and stores either the count or the exception on the result.
		 * complete runs in both cases, so queued work advances even after a failure.
		 */
		public void runReceive()
		{
			try
			{
				int received = operation.owner.receiveNative(
						operation.buffer, operation.offset, operation.size,
						operation.timeoutMillis);
				operation.bytesTransferred = received;
			}
			catch (RuntimeException exception)
			{
				operation.error = exception;
			}

			operation.complete();
		}

		/**
		 * Sends from the current offset. After a partial write it schedules a ReadContinuation,
		 * whose execute continues with runReceiveFrom on the remaining bytes; complete is skipped
		 * on that path and runs only when size reaches 0 or a call throws.
		 */
		public void runSend()
		{
			try
			{
				int sent = operation.owner.sendNative(operation.buffer, operation.offset,
						operation.size, operation.timeoutMillis);

				addProgress(sent);

				// Continue until the whole buffer has been transferred
				if (operation.size > 0)
				{
					new ReadContinuation(this).beginOperation(null,
							operation);
					return;
				}
				else
				{
					operation.bytesTransferred = transferred;
				}
			}
			catch (RuntimeException exception)
			{
				operation.error = exception;
			}

			operation.complete();
		}

		/**
		 * Calls handle.writeTo with remoteEndpoint and updates connected as the other native paths
		 * do. It repeats through ReadStepContinuation until size reaches 0, then stores the total
		 * from transferred as bytesTransferred.
		 */
		public void runReceiveFrom()
		{
			try
			{
				AsyncSocket owner = operation.owner;
				byte[] buffer = operation.buffer;
				int offset = operation.offset;
				int size = operation.size;
				int flags = operation.timeoutMillis;
				AbstractMarker remoteEndpoint = operation.remoteEndpoint;
				if (owner == null)
				{
					throw new NullPointerException();
				}

				int[] errorHolder = new int[1];
				int count = owner.handle.writeTo(buffer, offset, size, flags,
						remoteEndpoint, errorHolder);
				int errorCode = errorHolder[0];
				if (errorCode != 0)
				{
					if ((errorCode != 10035) && (errorCode != 10036))
					{
						owner.connected = false;
					}

					throw new const_(errorCode);
				}

				owner.connected = true;

				addProgress(count);

				if (operation.size > 0)
				{
					new ReadStepContinuation(this).beginOperation(null,
							operation);
					return;
				}
				else
				{
					operation.bytesTransferred = transferred;
				}
			}
			catch (RuntimeException exception)
			{
				operation.error = exception;
			}

			operation.complete();
		}
	}

	/**
	 * Base for the small classes that run one AsyncOperation step. beginOperation hands the step
	 * to TaskLauncher, and each subclass chooses which run method its execute calls.
	 */
	public abstract static class AsyncContinuation extends MemberInfoBase
	{
		/**
		 * The callback argument is not forwarded; AsyncOperationCallback receives this
		 * continuation twice, plus the state.
		 */
		public final Describable beginOperation(BorderFormat callback,
				Object state)
		{
			return TaskLauncher.start(new AsyncOperationCallback(this, this, null, state));
		}

		public abstract void execute();
	}

	/**
	 * Handle returned by beginSend and beginReceive that also serves as the queue entry. kind
	 * picks the queue (2 and 3 for send, 4 and 5 for receive) and the continuation class used when
	 * it becomes the head. buffer, offset and size describe the remaining transfer, and
	 * bytesTransferred or error hold the outcome that endSend and endReceive read.
	 */
	public static final class AsyncResult implements Describable
	{
		public Object state;
		public BorderFormat callback;
		public SignalEvent waitHandle;
		/**
		 * Volatile so that isNull, which reads it without the lock, sees a completion set on
		 * another thread.
		 */
		public volatile boolean completed;
		public int kind;
		public AsyncSocket owner;
		public int dispatchMode;
		public byte[] buffer;
		public int offset;
		public int size;
		public AbstractMarker remoteEndpoint;
		public int timeoutMillis;
		public int bytesTransferred;
		public RuntimeException error;

		public AsyncResult()
		{
		}

		public AsyncResult(AsyncSocket owner, Object state,
				BorderFormat callback, int kind)
		{
			this.owner = owner;
			this.state = state;
			this.callback = callback;
			this.kind = kind;
			// timeoutMillis starts at 0; the begin methods overwrite it with their timeout.
			this.timeoutMillis = 0;
		}

		@Override
		public Object getSource()
		{
			return this.state;
		}

		/**
		 * Creates the signal lazily under the lock, already set if the operation is complete.
		 * Because complete sets completed before taking the same lock, a signal made before
		 * completion is set by complete and one made after starts set, so no waiter misses it.
		 */
		@Override
		public SignalEvent getTypeInfo()
		{
			synchronized (this)
			{
				if (waitHandle == null)
				{
					waitHandle = new ManualSignalEvent(completed);
				}
				return waitHandle;
			}
		}

		@Override
		public boolean isNull()
		{
			return this.completed;
		}

		/**
		 * Runs on the thread that did the work. It marks the result completed and wakes waiters,
		 * dequeues this head entry and starts or fails the following ones, then invokes the user
		 * callback last, outside the queue lock.
		 */
		public void complete()
		{
			// Every kind except 2 reports disposal instead of its own outcome once the owner has
			// begun disposing.
			if (kind != 2 && owner.disposing)
			{
				error = new ObjectDisposedException(
						ObjectConverter.typeOf(owner.getClass()).getName());
			}
			completed = true;
			synchronized (this)
			{
				if (waitHandle != null)
				{
					((ManualSignalEvent) waitHandle).set();
				}
			}

			Queue2 queue = null;
			// Kinds outside 2-5 have no queue, so nothing is dequeued or started for them.
			switch (kind)
			{
				case 2:
				case 3:
				{
					queue = owner.sendQueue;
					break;
				}
				case 4:
				case 5:
				{
					queue = owner.receiveQueue;
					break;
				}
			}

			AsyncResult operation = null;
			AsyncContinuation continuation = null;

			if (queue != null)
			{
				synchronized (queue)
				{
					// This operation is taken to be the head, since only head entries are started
					// here and in the begin methods.
					queue.dequeue();
					if (queue.count > 0)
					{
						if (queue.count < 1)
						{
							throw new InvalidOperationException();
						}

						// Reads the new head without removing it; it is removed when its own
						// complete runs.
						operation = (AsyncResult) queue.items[queue.head];

						// Start the next queued operation, or fail all pending ones once disposed
						if (!owner.disposing)
						{
							// The next entry's kind picks its continuation: 2 ReadyNotifier, 3
							// SocketCallTask, 4 ForwardingCallback, 5 ReceiveContinuation.
							AsyncOperation task = new AsyncOperation(operation);

							switch (operation.kind)
							{
								case 2:
								{
									continuation = new ReadyNotifier(this, task);
									break;
								}
								case 3:
								{
									continuation = new SocketCallTask(this, task);
									break;
								}
								case 4:
								{
									continuation = new ForwardingCallback(this, task);
									break;
								}
								case 5:
								{
									continuation = new ReceiveContinuation(this, task);
									break;
								}
							}
						}
						else
						{
							// After disposal the remaining entries are copied out and the queue is
							// emptied under the lock; each is then given to TaskPool as a
							// SocketCompletionTask instead of being started.
							int i;
							Object[] array = queue.toArray(new Object[0]);

							queue.clear();

							for (i = 0; i < SystemArray.wrap(array).getLength(); i++)
							{
								AsyncResult op = (AsyncResult) array[i];

								TaskPool.submit(new SocketCompletionTask(this, op), null);
							}
						}
					}
				}

				// Started after leaving the synchronized block, so the queue lock is not held
				// while the next step launches.
				if (continuation != null)
				{
					continuation.beginOperation(null, operation);
				}
			}

			BorderFormat callback = this.callback;
			if (callback != null)
			{
				callback.invoke(this);
			}
		}
	}
}

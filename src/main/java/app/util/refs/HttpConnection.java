/*
 * Runs one pooled client connection for HTTP requests. It opens or reuses a socket, may tunnel
 * through a proxy with CONNECT, wraps https traffic in a SecureStream, and then hands the request
 * to an asynchronous header writer. finishRequest either submits readTask with the request to
 * TaskPool, when the owner lease's tryAcquire succeeds, or puts the request on the pendingQueue it
 * shares with the pool. read, beginWrite, write and endRead work only for the request held in
 * state.request. parseResponse and readLine turn buffered bytes into a status line and headers,
 * and closeConnection, failWith and release tear the connection down or keep it before the next
 * queued request starts.
 */
package app.util.refs;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ObjectDisposedException;
import com.aspose.slides.internal.state.a9;
import com.aspose.slides.internal.fa.const_;

import app.collections.ObjectList;
import app.collections.Queue2;
import app.registry.ObjectConverter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.lib.core.net.security.Certificate;
import app.lib.core.net.security.TlsOptions;
import net.valroza.async.AsyncSocket;
import net.valroza.async.NetworkStream;
import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;
import app.concurrent.Action;
import app.concurrent.TaskPool;
import app.lib.core.net.tls.ClientSecureStream;
import app.lib.core.net.tls.SecureStream;
import app.lib.core.net.tls.SecureStreamBase;
import app.lib.core.net.types.TypeHandle;
import app.wmf.math.ValueConverter;
import app.lib.core.runtime.base.ArrayWrapper;
import app.lib.core.runtime.base.AsyncCallback;
import app.text.Binder2;
import app.text.Describable;
import app.text.ProgIdInfo;
import app.text.StringUtils;
import app.lib.core.runtime.base.UnsignedInt;
import app.text.Version;

public class HttpConnection {

	/**
	 * Shared by every startRead call as the completion callback; the connection itself goes as the
	 * state object, so one callback instance serves all connections.
	 */
	public static AsyncCallback readCallback = new ReadCompletedCallback();

	public static Object staticLock = new Object();

	public ByteStream stream;
	public AsyncSocket socket;
	/**
	 * Zero means no error. processRequest sets 2 for socket or stream failures and 1 or 15 when no
	 * host entry is found; failWith stores its own code; beginWrite and write set 4.
	 */
	public int errorCode;
	public boolean keepAlive;
	public boolean isChunked;
	public ChunkStream chunkDecoder;
	/**
	 * Set in processRequest when the existing socket passed the reuse check, so the current stream
	 * is kept instead of building a new one.
	 */
	public boolean pending;
	/**
	 * Start position in buffer for startRead; each read asks for buffer.length - readOffset bytes.
	 */
	public int readOffset;
	public HttpRequest pendingRequest;
	public SessionState sessionState;
	public boolean sessionActive;
	public boolean sessionClosing;
	/**
	 * Counts CONNECT requests sent with NTLM keep-alive; establishTunnel retries a 407 after
	 * credentials were sent only while this equals 1, and closeConnection resets it to 0.
	 */
	public int proxyAttempts;
	/**
	 * CONNECT request built once for proxy authentication and reused for later challenges until
	 * closeConnection clears it.
	 */
	public HttpRequest authRequest;
	public boolean isTunnel;
	public boolean hasBody;
	public com.aspose.slides.exceptions.Exception lastError;
	/**
	 * Guards the socket reuse and reconnect block in processRequest; the other methods lock on
	 * this instead.
	 */
	public Object syncRoot = new Object();
	public Lease owner;
	public ServicePoint config;
	public byte[] buffer;
	public ConnectionState state;
	public Action readTask;
	/**
	 * Queue taken from the owner's pool, so several connections may share it; every access locks
	 * the queue itself.
	 */
	public Queue2 pendingQueue;
	public ConnectionHolder holder;
	public Binder2 asyncResult;

	public static class ConnectionHolder {
		public HttpConnection connection;
	}

	/**
	 * owner must be a ConnectionPool.PoolEntry, or the cast below throws; buffer holds 4096 bytes
	 * for startRead.
	 */
	public HttpConnection(Lease owner, ServicePoint config) {
		this.owner = owner;
		this.config = config;
		buffer = new byte[4096];
		this.state = new ConnectionState();
		readTask = new ConnectTask(this);
		pendingQueue = ((ConnectionPool.PoolEntry) owner).pool.index;

		holder = new ConnectionHolder();
		holder.connection = this;
		asyncResult = new ConnectionAsyncResult(this);
	}

	/**
	 * Loops so that a proxy 407 recorded by establishTunnel can be answered over the same or a new
	 * socket. Each pass either hands the request to the header writer and returns, or reports an
	 * error and falls to closeConnection(true). A repeat pass happens only when the tunnel failed
	 * and state.challenges is not null.
	 */
	public static void processRequest(HttpConnection connection, Object requestObj) {
		final HttpRequest request = (HttpRequest) requestObj;
		request.connection = connection;

		if (request.isAborted()) {
			return;
		}

		connection.keepAlive = request.keepAlive;

		// A fresh ConnectionState ties this connection to the request; read and write calls for
		// any other request then throw ObjectDisposedException.
		connection.state = new ConnectionState(request);

		for (;;) {

			synchronized (connection.syncRoot) {
				reuse: {
					// An open socket is reused only if it has no unread data left
					if (connection.socket != null && connection.socket.connected && connection.errorCode == 0) {
						AsyncSocket socket = connection.socket;
						// Polls without waiting. A readable socket is not reused, because control
						// then skips the drain block and reaches the close-and-reconnect code
						// below.
						socket.throwIfDisposed();
						int[] error = { 0 };
						boolean readable = socket.handle.poll(0, 0, socket, error);
						if (error[0] != 0) {
							throw new const_(error[0]);
						}
						if (readable) {
							socket.connected = true;
						}

						if (!readable) {
							boolean drained = true;

							// Any rest of an earlier chunked body is read and fed to the decoder
							// until it wants no more. A read of 0 or fewer bytes means the body
							// was cut short, so the socket is replaced.
							if (connection.isChunked && connection.chunkDecoder != null) {
								while (connection.chunkDecoder.wantMore()) {
									int cnt = connection.stream.read(connection.buffer, 0, connection.buffer.length);

									if (cnt <= 0) {
										drained = false;
										break;
									}

									connection.chunkDecoder.write(connection.buffer, 0, cnt);
								}
							}

							if (drained) {
								connection.pending = true;
								break reuse;
							}
						}
					}

					// Reconnect path: the old socket and decoder are dropped before new addresses
					// are tried.
					connection.pending = false;

					if (connection.socket != null) {
						connection.socket.close();
						connection.socket = null;
					}
					connection.chunkDecoder = null;

					HostEntry ips = connection.config.getHostEntry();

					if (ips != null) {
						// Addresses are tried in order until one connects, which resets errorCode
						// to 0. A failed connect closes its socket, records code 2 and lastError,
						// and moves on. Failing to create the socket stops the loop at once.
						for (IpAddress ip : ips.addressList) {
							try {
								connection.socket = new AsyncSocket(ip.addressFamily, 1, 6);
							} catch (com.aspose.slides.exceptions.Exception e) {
								if (!request.isAborted()) {
									connection.errorCode = 2;
								}
								connection.lastError = e;
								break;
							}

							ProgIdInfo address = connection.config.address;
							address.ensureParsed();
							int port = address.port;

							RemoteEndpoint rep = new RemoteEndpoint(ip, port);
							AsyncSocket socket = connection.socket;
							// Passes 1 as the option value when config.useNagle is false, else 0;
							// a nonzero error from the handle is rethrown as const_.
							int noDelay = !connection.config.useNagle ? 1 : 0;
							socket.throwIfDisposed();
							int[] error = { 0 };
							socket.handle.setSocketOption(6, 1, null, null, noDelay, error);
							if (error[0] != 0) {
								throw new const_(error[0]);
							}

							// Exceptions from the configureSocket hook are swallowed, so
							// connecting goes ahead either way.
							try {
								connection.config.configureSocket(connection.socket);
							} catch (RuntimeException e) {
							}

							try {
								if (request.isAborted()) {
									break;
								}
								connection.socket.connect(rep);

								connection.errorCode = 0;
								break;
							} catch (ObjectDisposedException e) {
								break;
							} catch (com.aspose.slides.exceptions.Exception e) {
								AsyncSocket temp;

								temp = connection.socket;
								connection.socket = null;
								if (temp != null) {

									temp.close();
								}

								if (!request.isAborted()) {
									connection.errorCode = 2;
								}
								connection.lastError = e;
							}

						}
					} else {
						// With no host entry, errorCode is 15 when the service point uses a proxy,
						// else 1.
						connection.errorCode = connection.config.usesProxy ? 15 : 1;
					}
				}
			}

			if (request.isAborted()) {
				return;
			}

			// A connect error is reported to the request, and the loop break leads to
			// closeConnection(true).
			if (connection.errorCode != 0) {
				if (request.isAborted()) {
					return;
				}

				request.setWriteError(connection.errorCode, connection.lastError);
				break;
			}

			boolean streamReady = false;

			if (connection.pending && connection.stream != null) {
				streamReady = true;
			} else {
				try {
					NetworkStream netStream = new NetworkStream(connection.socket, false);
					ProgIdInfo address = request.address;
					address.ensureParsed();
					if (StringUtils.equalsOrdinal(address.scheme, ProgIdInfo.SCHEME_HTTPS)) {
						connection.isTunnel = true;

						synchronized (staticLock) {
						}

						// On https, a kept stream is reused only when its exact runtime type is
						// not SecureStream; otherwise a tunnel, if configured, and a new
						// SecureStream are set up.
						if (connection.pending && connection.stream != null
								&& !ValueConverter.getObjectType(connection.stream)
										.equalsType(TypeHandle.fromClass(SecureStream.class))) {
							streamReady = true;
						} else {
							byte[] proxyConnectData = null;
							boolean tunnelOpen = true;

							if (connection.config.useConnect) {
								byte[][] postrequest = { null };

								// Any bytes the proxy sent after its reply come back in
								// postrequest[0] and go to the SecureStream as proxyConnectData.
								tunnelOpen = connection.establishTunnel(request, connection.config.address, netStream, postrequest);
								proxyConnectData = postrequest[0];
							}

							// When the tunnel is not open, streamReady stays false and control
							// reaches the challenge check below.
							if (tunnelOpen) {
								if (request.tlsOptions == null) {
									request.tlsOptions = new TlsOptions();
								}

								connection.stream = new SecureStream(netStream, request.tlsOptions, request, proxyConnectData);
								connection.hasBody = false;
								streamReady = true;
							}
						}
					} else {
						connection.isTunnel = false;
						connection.stream = netStream;
						streamReady = true;
					}
				} catch (RuntimeException e2) {
					if (!request.isAborted()) {
						connection.errorCode = 2;
					}
				}
			}

			if (streamReady) {
				RequestStream writeTask = new RequestStream(connection, request);

				if (request.isAborted()) {
					return;
				}

				request.writeStream = writeTask;

				// With a buffered body, the length is known: Transfer-Encoding is dropped,
				// contentLength comes from the buffer, and chunked sending is turned off.
				if (request.bodyBuffer != null) {
					request.headers.remove("Transfer-Encoding");
					request.contentLength = request.bodyBufferLength;
					request.writeStream.sendChunked = false;
				}

				RequestWriteCallback callback = new RequestWriteCallback(request);
				// Header writing goes on asynchronously through RequestWriteCallback; the
				// connection stays open when this method returns.
				AsyncOperation.run(new HeaderWriteTask(request.writeStream, false), callback);
				return;
			}

			if (request.isAborted()) {
				return;
			}

			// With no proxy challenge to answer, the stored error is reported and lastError is
			// cleared; otherwise the loop runs again and establishTunnel uses the challenges.
			int cachedErrorCode = connection.errorCode;

			if (connection.state.challenges == null) {
				com.aspose.slides.exceptions.Exception cachedLastError = connection.lastError;
				connection.lastError = null;

				request.setWriteError(cachedErrorCode, cachedLastError);
				break;
			}
		}
		// Besides closing, this passes the next queued request to finishRequest.
		connection.closeConnection(true);
	}

	// Sends a CONNECT request through the proxy and reads its reply
	public final boolean establishTunnel(HttpRequest request, ProgIdInfo peer, ByteStream stream, byte[][] postrequest) {
		// Builds the request line from the target host and port, using HTTP/1.1 when the service
		// point's protocolVersion equals 1.1, else 1.0; for port 443 on host h it reads "CONNECT
		// h:443 HTTP/1.1", then a Host header from the authority.
		TextBuilder sb = new TextBuilder(null);
		sb.appendString("CONNECT ");
		ProgIdInfo target = request.address;
		target.ensureParsed();
		sb.appendString(target.host);
		sb.append(':');
		target = request.address;
		target.ensureParsed();
		sb.appendInt(target.port);
		sb.appendString(" HTTP/");
		sb.appendString(Version.areEqual(request.getServicePoint().protocolVersion, HttpVersion.VERSION_11) ? "1.1" : "1.0");
		sb.appendString("\r\nHost: ");
		sb.appendString(request.address.getAuthority());

		// Challenges are taken and cleared, so each set recorded after a 407 is used for one
		// attempt only.
		ConnectionState current = state;
		String[] authHeaders = current.challenges;
		current.challenges = null;

		// An explicit Proxy-Authorization header takes precedence; NTLM is found by an uppercase
		// substring match.
		String proxyAuth = request.headers.get("Proxy-Authorization");
		boolean authApplied = (proxyAuth != null);
		boolean ntlmReuse;
		if (authApplied) {
			sb.appendString("\r\nProxy-Authorization: ");
			sb.appendString(proxyAuth);
			ntlmReuse = StringUtils.contains(StringUtils.toUpper(proxyAuth), "NTLM");
		} else if (authHeaders != null && state.statusCode == 407) {
			ICredentials creds = request.proxy.getCredentials();
			if (authRequest == null) {
				String[] parts = new String[6];
				peer.ensureParsed();
				parts[0] = peer.scheme;
				parts[1] = "://";
				peer.ensureParsed();
				parts[2] = peer.host;
				parts[3] = ":";
				peer.ensureParsed();
				parts[4] = ValueConverter.formatIntWithDefaults(peer.port);
				parts[5] = "/";
				HttpRequest connectRequest = (HttpRequest) WebRequest.create(StringUtils.concatStrings(parts));
				authRequest = connectRequest;

				if ("".equals(StringUtils.trim("CONNECT"))) {
					throw new ArgumentException("not a valid method");
				}

				connectRequest.method = StringUtils.toUpperInvariant("CONNECT");
				if (!"HEAD".equals(connectRequest.method) && !"GET".equals(connectRequest.method)
						&& !"POST".equals(connectRequest.method) && !"PUT".equals(connectRequest.method)
						&& !"DELETE".equals(connectRequest.method) && !"CONNECT".equals(connectRequest.method)
						&& !"TRACE".equals(connectRequest.method) && !"MKCOL".equals(connectRequest.method)) {
					connectRequest.method = "CONNECT";
				}

				authRequest.credentials = creds;
			}
			ntlmReuse = false;
			// The first challenge that AuthManager answers supplies the header. If none answers,
			// no header is added, yet authApplied is still true.
			for (String authHeader : authHeaders) {
				Authorization response = AuthManager.authenticate(authHeader, authRequest, creds);

				if (response != null) {
					ntlmReuse = "NTLM".equals(response.module.getAuthenticationType());
					sb.appendString("\r\nProxy-Authorization: ");
					sb.appendString(response.message);
					break;
				}
			}
			authApplied = true;
		} else {
			ntlmReuse = false;
		}

		// For NTLM, the proxy is asked to keep the connection and the attempt is counted; that
		// count decides below whether a further 407 may be retried.
		if (ntlmReuse) {
			sb.appendString("\r\nProxy-Connection: keep-alive");
			++proxyAttempts;
		}

		sb.appendString("\r\n\r\n");
		// Cleared so that a stale 407 does not trigger authentication on a later call.
		state.statusCode = 0;

		byte[] data = CodePageEncoding.getDefault().encodeString(sb.toString());
		stream.write(data, 0, data.length);

		postrequest[0] = null;
		int responseStatus = 200;
		byte[] buffer = new byte[1024];
		MemoryStream inStream = new MemoryStream(0);
		HeaderCollection cdt;

		// Each read appends to inStream, and header parsing restarts at offset 0 over all bytes so
		// far. After the blank line, Content-Length body bytes are skipped and any extra bytes are
		// kept. Example: 150 bytes, headers end at 100, Content-Length 20 gives sub 30, so
		// postrequest gets bytes 120 to 149. With only 110 bytes, skip is 10 and 10 more bytes are
		// read and dropped.
		read:
		while (true) {
			int count = stream.read(buffer, 0, 1024);

			if (count != 0) {
				inStream.write(buffer, 0, count);

				int[] offset = { 0 };
				String[] line = { null };
				cdt = new HeaderCollection();
				boolean first = true;
				while (true) {
					// Incomplete headers: read more data and parse again from the start
					if (!readLine(inStream.getBuffer(), offset, ObjectConverter.toInt32(inStream.getLength(), 11), line)) {
						continue read;
					}

					if (line[0] == null) {
						int cdl = 0;

						try {
							// An absent or unparsable Content-Length leaves cdl at 0.
							cdl = ValueConverter.parseIntText(cdt.get("Content-Length"));
						} catch (RuntimeException e) {

						}

						long sub = inStream.getLength() - ObjectConverter.toInt64(offset[0], 9) - ObjectConverter.toInt64(cdl, 9);
						long total = inStream.getLength();
						if (sub > 0L) {
							postrequest[0] = new byte[(int) (total - ObjectConverter.toInt64(offset[0], 9) - ObjectConverter.toInt64(cdl, 9))];
							ValueConverter.copyArrayElements(ArrayWrapper.wrap(inStream.getBuffer()), offset[0] + cdl,
									ArrayWrapper.wrap(postrequest[0]), 0, postrequest[0].length);
							break read;
						}

						int skip = ObjectConverter.toInt32(total - ObjectConverter.toInt64(offset[0], 9), 11);
						do {
							cdl -= skip;

							if (cdl <= 0) {
								break;
							}

							skip = stream.read(new byte[cdl], 0, cdl);
						}
						while (skip > 0);
						break read;
					}

					if (!first) {
						cdt.addLine(line[0]);
						continue;
					}

					// The status line needs at least two space-separated tokens; otherwise
					// failWith closes the connection and cdt ends up null.
					String[] sa = StringUtils.splitByChar(line[0], ' ');
					if (sa.length < 2) {
						failWith(11, (com.aspose.slides.exceptions.Exception) null, "ReadHeaders2");
						break;
					}

					// Only HTTP/1.1 and HTTP/1.0 are accepted, compared without case.
					if (StringUtils.compareCurrentCulture(sa[0], "HTTP/1.1", true) == 0) {
						state.proxyVersion = HttpVersion.VERSION_11;
					} else {
						if (StringUtils.compareCurrentCulture(sa[0], "HTTP/1.0", true) != 0) {
							failWith(11, (com.aspose.slides.exceptions.Exception) null, "ReadHeaders2");
							cdt = null;
							break read;
						}
						state.proxyVersion = HttpVersion.VERSION_10;
					}

					responseStatus = ObjectConverter.toInt32(UnsignedInt.parse(sa[1]), 10);
					first = false;
				}
			} else {
				// End of stream before a full header block counts as a failure with code 11.
				failWith(11, (com.aspose.slides.exceptions.Exception) null, "ReadHeaders");
			}

			cdt = null;
			break;
		}

		// Returns false with challenges stored only for a parsed 407 when no credentials were
		// sent, or when this is the first NTLM attempt. Otherwise a 200 returns true if headers
		// were parsed, and any other status fails with code 10.
		if (authApplied && proxyAttempts != 1 || cdt == null || responseStatus != 407) {
			if (responseStatus != 200) {
				failWith(10, (com.aspose.slides.exceptions.Exception) null,
						StringUtils.format("The remote server returned a {0} status code.", responseStatus));
				return false;
			}

			return cdt != null;
		}

		String ct = cdt.get("Connection");

		// A proxy reply of Connection: close disposes the socket, so the next processRequest pass
		// reconnects.
		if (socket != null && !StringUtils.isNullOrEmpty(ct) && "close".equals(StringUtils.toLower(ct))) {
			socket.dispose();
			socket = null;
		}

		state.statusCode = responseStatus;
		// statusCode and challenges are read by the next establishTunnel call.
		state.challenges = cdt.getValues("Proxy-Authenticate", false);
		return false;
	}

	/**
	 * Reads body bytes for request r, returning 0 when there is no stream. Non-chunked read errors
	 * go to failWith with code 3 and return the current retval. In chunked mode the decoder first
	 * gives buffered data, then readChunked pulls more.
	 */
	public int read(HttpRequest r, byte[] buffer, int offset, int size) {
		ByteStream strm;
		int retval;
		synchronized (this) {
			if (state.request != r) {
				throw new com.aspose.slides.exceptions.ObjectDisposedException(
						ObjectConverter.typeOf(NetworkStream.class).getName());
			}

			retval = 0;
			if (stream == null) {
				return 0;
			}

			strm = stream;
		}
		boolean last = false;

		try {
			if (!isChunked) {
				retval = strm.read(buffer, offset, size);

				if (retval == 0) {
					last = true;
				}
			}

			if (isChunked) {
				try {
					int[] count = { retval };
					chunkDecoder.readChunk(buffer, offset, size, count);
					retval = count[0];

					if (!last && retval == 0 && chunkDecoder.wantMore()) {
						retval = readChunked(buffer, offset, size);
					}
				} catch (com.aspose.slides.exceptions.Exception e) {
					failWith(3, e, "chunked Read1");

					throw e;
				}

				// A zero result while the decoder still wants data means a truncated chunked body;
				// the connection fails with code 3 and a9 is thrown.
				if ((last || retval == 0) && chunkDecoder.wantMore()) {
					failWith(3, (com.aspose.slides.exceptions.Exception) null, "chunked Read2");
					throw new a9("Read error", null, 3, null);
				}

			}

		} catch (com.aspose.slides.exceptions.Exception e) {
			if (isChunked) {
				throw e;
			}
			failWith(3, e, "Read");
		}

		return retval;
	}

	/**
	 * Completes a write begun with beginWrite and returns true at once when reading has finished.
	 * A failure sets code 4 and is rethrown only when shouldThrow is set and the exception has a
	 * cause; otherwise it returns false.
	 */
	public boolean write(HttpRequest r, boolean shouldThrow, Describable bao) {
		if (r.finishedReading) {
			return true;
		}

		ByteStream bs;
		synchronized (this) {
			if (state.request != r) {
				throw new com.aspose.slides.exceptions.ObjectDisposedException(
						ObjectConverter.typeOf(NetworkStream.class).getName());
			}

			if (stream == null) {
				throw new com.aspose.slides.exceptions.ObjectDisposedException(
						ObjectConverter.typeOf(NetworkStream.class).getName());
			}

			bs = stream;
		}
		try {
			bs.endWrite(bao);

			return true;
		} catch (com.aspose.slides.exceptions.Exception e) {
			errorCode = 4;
			if (shouldThrow && e.getCause() != null) {
				throw e;
			}

			return false;
		}

	}

	/**
	 * Starts an asynchronous write on the current stream and returns null when the stream is gone;
	 * a failure sets code 4 and is rethrown.
	 */
	public Describable beginWrite(HttpRequest request, byte[] buffer, int offset, int size, AsyncCallback cb, Object stateObject) {
		ByteStream strm;
		synchronized (this) {
			if (state.request != request) {
				throw new com.aspose.slides.exceptions.ObjectDisposedException(
						ObjectConverter.typeOf(NetworkStream.class).getName());
			}

			if (stream == null) {
				return null;
			}

			strm = stream;
		}
		try {
			return strm.beginWrite(buffer, offset, size, cb, stateObject);
		} catch (com.aspose.slides.exceptions.Exception e) {
			errorCode = 4;
			throw e;
		}
	}

	/**
	 * When the current request has keepConnection set, the first call only clears that flag; a
	 * second call does the actual close. Close and dispose errors are ignored. Then the lease is
	 * released, state is reset and, if finishrequest is set, one queued request is started.
	 */
	public void closeConnection(boolean finishrequest) {
		synchronized (this) {
			{
				boolean retval = state == null || state.request == null || !state.request.keepConnection;

				if (!retval) {
					state.request.keepConnection = false;
					return;
				}
			}

			if (stream != null) {
				try {
					stream.close();
				} catch (RuntimeException e) {

				}

				stream = null;
			}

			if (socket != null) {
				try {
					socket.dispose();
				} catch (RuntimeException e) {

				}

				socket = null;
			}

			if (sessionActive) {
				sessionActive = false;
				sessionState = null;
				sessionClosing = false;
			}

			if (state != null) {
				synchronized (state) {
					// Read state 4 makes parseResponse return -1 for the old state.
					state.setReadState(4);
				}
			}

			((ConnectionPool.PoolEntry) owner).release();
			state = new ConnectionState();

			if (finishrequest) {
				drainQueue();
			}

			authRequest = null;
			proxyAttempts = 0;

		}

	}

	/**
	 * Dequeues at most one request; finishRequest queues it again if the lease is still busy.
	 */
	public final void drainQueue() {
		synchronized (pendingQueue) {
			if (pendingQueue.count > 0) {
				finishRequest((HttpRequest) pendingQueue.dequeue());
			}
		}

	}

	/**
	 * Reads one line from buff starting at offset[0] and below length, advancing offset[0] and
	 * turning each byte into one char. A trailing CR before LF is removed, and an empty line gives
	 * str[0] null. Returns false when the last byte examined is neither CR nor LF. Example:
	 * "OK\r\n\r\n" gives "OK" with offset 4, then null with offset 6.
	 */
	public static boolean readLine(byte[] buff, int[] offset, int length, String[] str) {
		TextBuilder text = new TextBuilder(null);
		boolean nl = false;
		int cr = 0;
		int ch = 0;

		while (offset[0] < length) {
			ch = ObjectConverter.toInt32(buff[offset[0]++], 6);
			if (ch == '\n') {
				int len = text.length;
				if (len > 0 && text.charAt(len - 1) == '\r') {
					text.setLength(text.length - 1);
				}

				cr = 0;
				break;
			}

			if (cr != 0) {
				text.setLength(text.length - 1);
				break;
			}

			if (ch == '\r') {
				cr = 1;
			}

			text.append(ObjectConverter.toChar(ch, 9));
		}

		if (ch != '\n' && ch != '\r') {
			return false;
		}

		int len = text.length;
		if (len == 0) {
			str[0] = null;
			nl = ch == '\n' || ch == '\r';
			return nl;
		}

		if (cr != 0) {
			text.setLength(len - 1);
		}

		str[0] = text.toString();
		return true;
	}

	/**
	 * Reads raw data until the decoder yields bytes or wants no more. Each read asks for what is
	 * left of the current chunk, capped at 16384, or 1024 when nothing is left; chunkSize 40000
	 * with chunkRead 10000 asks for 16384. End of stream returns 0, and buff is replaced only when
	 * it is too small.
	 */
	public final int readChunked(byte[] buffer, int offset, int size) {
		int bytes2read = 0;
		int rslt = 0;
		byte[] buff = null;

		while (rslt == 0 && chunkDecoder.wantMore()) {
			bytes2read = chunkDecoder.chunkSize - chunkDecoder.chunkRead;

			if (bytes2read <= 0) {
				bytes2read = 1024;
			} else {
				if (bytes2read > 16384) {
					bytes2read = 16384;
				}
			}

			if (buff == null || buff.length < bytes2read) {
				buff = new byte[bytes2read];
			}

			int len = stream.read(buff, 0, bytes2read);

			if (len <= 0) {
				return 0;
			}

			chunkDecoder.write(buff, 0, len);
			rslt += chunkDecoder.read(buffer, offset + rslt, size - rslt);
		}

		return rslt;
	}

	/**
	 * Ends an asynchronous read for request and returns -1 instead of 0 when no bytes were
	 * produced.
	 */
	public int endRead(final HttpRequest request, Describable ev) {
		final ByteStream strm;
		boolean clast;

		synchronized (this) {
			if (state.request != request) {
				throw new com.aspose.slides.exceptions.ObjectDisposedException(
						ObjectConverter.typeOf(NetworkStream.class).getName());
			}

			if (stream == null) {
				throw new com.aspose.slides.exceptions.ObjectDisposedException(
						ObjectConverter.typeOf(NetworkStream.class).getName());
			}

			strm = stream;
		}
		ReadAsyncResult bd = (ReadAsyncResult) ev;
		int retval;
		Describable abao = bd.body;

		// A body that is itself a ReadAsyncResult, or in chunked mode one whose inner body is null
		// or another ReadAsyncResult, ends no stream read, so retval stays 0; otherwise the
		// stream's endRead count is used, with 0 marking end of stream.
		if (isChunked && ObjectConverter.isInstanceOfType(abao, ReadAsyncResult.class)) {
			bd = (ReadAsyncResult) (abao);
			Describable inner = bd.body;

			if (inner == null || ObjectConverter.isInstanceOfType(inner, ReadAsyncResult.class)) {
				retval = 0;
				clast = false;
			} else {
				retval = strm.endRead(inner);
				clast = retval == 0;
			}
		} else if (ObjectConverter.isInstanceOfType(abao, ReadAsyncResult.class)) {
			bd = null;
			retval = 0;
			clast = false;
		} else {
			retval = strm.endRead(abao);
			clast = retval == 0;
		}

		if (isChunked) {
			try {
				int[] count = { retval };
				chunkDecoder.readChunk(bd.buffer, bd.length, bd.limit, count);
				retval = count[0];

				if (!clast && retval == 0 && chunkDecoder.wantMore()) {
					retval = readChunked(bd.buffer, bd.length, bd.limit);
				}
			} catch (com.aspose.slides.exceptions.Exception e) {
				// Decoder errors other than a9 are wrapped in a9 with code 11.
				if (ObjectConverter.isInstanceOfType(e, a9.class)) {
					throw e;
				}

				throw new a9("Invalid chunked data.", e, 11, null);
			}

			// Ending while the current chunk is only partly read is a read failure with code 3.
			if (clast || retval == 0) {
				if (chunkDecoder.chunkSize - chunkDecoder.chunkRead != 0) {
					failWith(3, (com.aspose.slides.exceptions.Exception) null, "chunked EndRead");
					throw new a9("Read error", null, 3, null);
				}
			}

		}

		return retval == 0 ? -1 : retval;
	}

	/**
	 * Records the error code before locking. Code 6 resets state first, so no request is found to
	 * receive the error. A fresh exception is created when e is null, and the failing request is
	 * captured before closeConnection replaces state.
	 */
	public final void failWith(int error, com.aspose.slides.exceptions.Exception e, String hint) {
		errorCode = error;
		synchronized (this) {
			if (error == 6) {
				state = new ConnectionState();
			}
		}

		com.aspose.slides.exceptions.Exception ex = e;

		if (ex == null) {
			try {
				throw new com.aspose.slides.exceptions.Exception();
			} catch (com.aspose.slides.exceptions.Exception created) {
				ex = created;
			}

		}

		HttpRequest failedreq = null;
		ConnectionState stt = state;

		if (stt != null) {
			HttpRequest r = stt.request;
			if (r != null) {
				failedreq = r;
			}
		}

		closeConnection(true);

		if (failedreq != null) {
			failedreq.finishedReading = true;
			failedreq.setResponseError(error, ex, hint);
		}

	}

	/**
	 * Finishes the current request and decides whether to keep the connection. An HTTP/1.1
	 * response with keepAlive keeps it, and a proxy version other than 1.1 forbids it. The
	 * Connection header, or Proxy-Connection when a proxy is used, overrides: keep only with
	 * keepAlive and keep-alive in the value, and close if close appears anywhere. Then
	 * pendingRequest, or else the queue, is started.
	 */
	public void release() {
		synchronized (this) {
			if (state.request != null) {
				state.request.finishedReading = true;
			}

			String connection = (config.usesProxy ? (String) "Proxy-Connection" : (String) "Connection");
			String cval = null;
			boolean keepConnection = false;

			if (state.headers != null) {
				cval = state.headers.get(connection);
			}

			keepConnection = (Version.areEqual(state.version, HttpVersion.VERSION_11) && keepAlive) ? true : false;

			if (state.proxyVersion != null && !Version.areEqual(state.proxyVersion, HttpVersion.VERSION_11)) {
				keepConnection = false;
			}

			if (cval != null) {
				cval = StringUtils.toLower(cval);
				keepConnection = (!keepAlive) ? false
						: (StringUtils.indexOfComparison(cval, "keep-alive", (short) 4) != -1);
			}

			if (socket != null && !socket.connected || !keepConnection || cval != null
					&& StringUtils.indexOfComparison(cval, "close", (short) 4) != -1) {
				closeConnection(false);
			}

			((ConnectionPool.PoolEntry) owner).release();

			if (pendingRequest != null) {
				finishRequest(pendingRequest);
				pendingRequest = null;
			} else {
				drainQueue();
			}

		}
	}

	/**
	 * Aborted requests are dropped and return null. If the lease can be acquired, errorCode is
	 * cleared and readTask runs with the request; otherwise the request waits in pendingQueue. The
	 * same asyncResult is returned either way.
	 */
	public Binder2 finishRequest(HttpRequest request) {
		if (request.isAborted()) {
			return null;
		}

		synchronized (this) {
			if (((ConnectionPool.PoolEntry) owner).tryAcquire()) {
				errorCode = 0;
				TaskPool.submit(readTask, request);
			} else {
				synchronized (pendingQueue) {
					pendingQueue.enqueue(request);
				}
			}
		}
		return asyncResult;

	}

	/**
	 * Starts an asynchronous read into buffer from readOffset to its end; a failure to start goes
	 * to failWith with code 3.
	 */
	public static void startRead(Object state) {
		HttpConnection conn = (HttpConnection) (state);
		ByteStream stream = conn.stream;

		try {
			int size = conn.buffer.length - conn.readOffset;
			stream.beginRead(conn.buffer, conn.readOffset, size, HttpConnection.readCallback, conn);
		} catch (com.aspose.slides.exceptions.Exception e) {
			conn.failWith(3, e, "InitRead");
		}

	}

	/**
	 * stream must be a ClientSecureStream. hasBody becomes true only when authMode is 2 and at
	 * least one client certificate exists; the first one's raw data is copied.
	 */
	public void onStreamReady(ByteStream stream) {
		SecureStreamBase tunstrm = (ClientSecureStream) (stream);
		Certificate verb = tunstrm.context.serverSettings.certificate;
		int authtype = tunstrm.context.authMode;
		Certificate verbuff;

		if (authtype == 2 && tunstrm.context.clientSettings.certificates != null
				&& tunstrm.context.clientSettings.certificates.size() > 0) {
			verbuff = new Certificate(tunstrm.context.clientSettings.certificates.get(0).getRawData());
		} else {
			verbuff = null;
		}

		hasBody = (verbuff != null);
	}

	/**
	 * Parses bytes 0 to offset of buffer, starting again at 0 on each call. Returns -1 for a
	 * closed or malformed state, 0 when more data is needed, else the count of bytes consumed.
	 * Read state moves from 0 (status line) to 1 and 2 (headers) to 3 (done).
	 */
	public static int parseResponse(ConnectionState state, ServicePoint options, byte[] buffer, int offset) {
		int parsed_offset = 0;
		String line = null;

		while (true) {
			if (state.readState == 4) {
				return -1;
			}

			if (state.readState == 0) {
				int[] position = { parsed_offset };
				String[] result = { line };
				boolean found = readLine(buffer, position, offset, result);
				parsed_offset = position[0];
				line = result[0];

				if (!found) {
					return 0;
				}

				// Empty lines before the status line are skipped.
				if (line == null) {
					continue;
				}

				state.setReadState(1);

				String[] parts = StringUtils.splitByChar(line, ' ');

				if (parts.length < 2) {
					return -1;
				}

				// Any version other than HTTP/1.1 is treated as 1.0, and the result is also stored
				// on the service point.
				if (StringUtils.compareCurrentCulture(parts[0], "HTTP/1.1", true) == 0) {
					state.version = HttpVersion.VERSION_11;
					options.protocolVersion = HttpVersion.VERSION_11;
				} else {
					state.version = HttpVersion.VERSION_10;
					options.protocolVersion = HttpVersion.VERSION_10;
				}

				state.statusCode = ObjectConverter.toInt32(UnsignedInt.parse(parts[1]), 10);

				// Tokens after the code form the description; "HTTP/1.1 404 Not Found" gives 404
				// and "Not Found".
				state.statusDescription = parts.length >= 3 ? StringUtils.joinRange(" ", parts, 2, parts.length - 2) : "";

				if (parsed_offset >= offset) {
					return parsed_offset;
				}
			}

			if (state.readState == 1) {
				state.setReadState(2);
				state.headers = new HeaderCollection();
				ObjectList lastHeaders = new ObjectList();

				boolean nl = false;

				while (!nl) {
					int[] position = { parsed_offset };
					String[] result = { line };
					boolean found = readLine(buffer, position, offset, result);
					parsed_offset = position[0];
					line = result[0];

					if (!found) {
						break;
					}

					if (line == null) {
						nl = true;
						continue;
					}

					// A line starting with whitespace continues the previous header
					if (line.length() > 0 && (line.charAt(0) == ' ' || line.charAt(0) == '\t')) {
						int pos = lastHeaders.count - 1;

						// A continuation line with no earlier header stops the scan, and the call
						// returns 0.
						if (pos < 0) {
							break;
						}

						lastHeaders.setItem(pos, StringUtils.concatStrings((String) lastHeaders.getItem(pos), line));
					} else {
						lastHeaders.add2(line);
					}
				}

				if (!nl) {
					return 0;
				}

				for (ObjectList.ListEnumerator t = new ObjectList.ListEnumerator(lastHeaders); t.hasNext();) {
					String header = (String) t.next();
					int colon = StringUtils.indexOfChar(header, ':');
					if (colon == -1) {
						throw new ArgumentException("no colon found", "header");
					}

					// The header is split at the first colon and the value keeps its leading
					// space, so "Content-Length: 5" stores " 5".
					String name = StringUtils.substring(header, 0, colon);
					colon++;
					state.headers.setInternal(name, StringUtils.substringFrom(header, colon));
				}

				// A 100 response sets sendContinue, clears waitingForContinue and returns to read
				// state 0 so the final response in the same bytes is parsed.
				if (state.statusCode == 100) {
					options.sendContinue = true;
					if (parsed_offset >= offset) {
						return parsed_offset;
					}

					HttpRequest r = state.request;
					if (r.waitingForContinue) {
						r.waitingForContinue = false;
					}

					state.setReadState(0);
					continue;
				}

				// Read state 3 marks complete headers; the returned offset is where the body
				// begins.
				state.setReadState(3);
				return parsed_offset;
			}

			return -1;

		}

	}

}

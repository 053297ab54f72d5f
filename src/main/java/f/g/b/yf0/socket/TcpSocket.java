/*
 * Adapts a java.nio SocketChannel, or a ServerSocketChannel once serverSocket is set, to calls
 * that report most failures as numeric codes in errRef[0]. A non-blocking connect can stay
 * pending, and select, read and write then complete it with finishConnect, so a failed connection
 * may show up in any of them. select opens a fresh Selector on each call and turns blocking mode
 * back on if it had to turn it off. After a client-side close, read and write answer 10057, and
 * connect, setOption and setBlocking answer 10022.
 */
package f.g.b.yf0.socket;

import com.aspose.slides.exceptions.NotImplementedException;

import net.valroza.async.AsyncSocket;
import net.valroza.async.EmptyPlaceholder;
import app.registry.ObjectConverter;
import app.util.refs.AbstractMarker;
import app.util.refs.ArrayUtil;
import app.util.refs.IoBuffer;
import app.util.refs.RemoteEndpoint;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.AlreadyConnectedException;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.Channels;
import java.nio.channels.ConnectionPendingException;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.nio.channels.UnsupportedAddressTypeException;

/**
 * Wraps a SocketChannel and its own Socket. Whenever serverSocket is non-null, close, setBlocking
 * and some options act on the server fields instead.
 */
public class TcpSocket implements SocketOps {
    /**
     * Set only together with serverSocket, which decides whether select, close and setBlocking act
     * on this channel; close resets both to null.
     */
    public ServerSocketChannel serverChannel;
    public ServerSocket serverSocket;
    /**
     * The channel's own Socket. A null value means close has run on the client path, and read,
     * write, connect and setOption check for that.
     */
    public Socket socket;
    public SocketChannel socketChannel;

    /**
     * The endpoint and flags are not used; this is a plain write to the connected peer.
     */
    @Override
    public int writeBuffers(byte[] exchange, int offset, int length, int flags, AbstractMarker remoteEndpoint, int[] errRef) {
        return write(exchange, offset, length, flags, errRef);
    }

    /**
     * Waits for the channel to become ready and returns true or false. Mode 0 waits for
     * readability, or for an incoming connection when a server socket is set. Other modes wait for
     * writability, or for the connect to complete while one is pending. Mode 2 reads a pending
     * connect the other way round: it returns true when finishing the connect fails, and returns
     * false at once when no connect is pending. The parameter named socket hides the field and is
     * only attached to the selection key.
     */
    @Override
    public boolean select(int mode, int timeout, AsyncSocket socket, int[] errRef) {
        errRef[0] = 0;
        if (mode == 2 && !this.socketChannel.isConnectionPending())
            return false;

        Selector selector = null;
        try {
            selector = Selector.open();
        } catch (IOException ignored) {
            errRef[0] = 0;
        }

        // Interest ops: 16 = accept, 8 = connect, 4 = write, 1 = read
        int keyOps = (mode != 0) ? 1 : 0;
        int javaMode = (keyOps != 0) ? 4 : 1;
        errRef[0] = 0;
        boolean switchedToNonBlocking = false;

        // With a server socket, only mode 0 registers a key; for any other mode the selector stays
        // empty and the result is false.
        if (this.serverSocket != null) {
            if (keyOps == 0) {
                try {
                    // A channel must be non-blocking to register with a selector. A switch made
                    // here is undone before returning.
                    if (this.serverChannel.isBlocking()) {
                        this.serverChannel.configureBlocking(false);
                        switchedToNonBlocking = true;
                    }
                    this.serverChannel.register(selector, 16, socket);
                } catch (Exception e) {
                    errRef[0] = 10022;
                }
            }
        } else {
            try {
                // Example: mode 1 right after connect reported 10035 waits on interest 8; once the
                // channel is connected, mode 1 waits on 4.
                if (keyOps != 0)
                    javaMode = (this.socketChannel.isConnectionPending()) ? 8 : 4;
                if (this.socketChannel.isBlocking()) {
                    this.socketChannel.configureBlocking(false);
                    switchedToNonBlocking = true;
                }
                this.socketChannel.register(selector, javaMode, socket);
            } catch (Exception e) {
                errRef[0] = 10022;
            }
        }

        // A registration failure is not passed on to the caller: errRef is cleared, the selector
        // and blocking mode are restored, and the result is just mode == 2.
        if (errRef[0] != 0) {
            errRef[0] = 0;
            ArrayUtil.closeSelector(selector);
            restoreBlocking(switchedToNonBlocking);
            return (mode == 2);
        }

        // The timeout falls into three bands: negative, 0 to 999, and 1000 or more. In the last
        // band only whole seconds count, by integer division, so 2500 gives 2.
        long selectTimeout = ObjectConverter.toInt64(Integer.valueOf(1), 9);
        if (timeout < 0) {
            selectTimeout = ObjectConverter.toInt64(Integer.valueOf(0), 9);
        } else if (timeout > 999) {
            selectTimeout = ObjectConverter.toInt64(Integer.valueOf(timeout / 1000), 9);
        }

        // If select throws, errRef keeps 10022 and selectedCount stays 0, so the call returns
        // false with that code still set.
        int selectedCount = 0;
        try {
            selectedCount = selector.select(selectTimeout);
        } catch (Exception e) {
            errRef[0] = 10022;
        }

        boolean result = false;
        if (selectedCount > 0) {
            // A ready key on a pending connect is confirmed with finishConnect, and an exception
            // counts as not connected. Example: after the peer refuses, mode 1 returns false and
            // mode 2 returns true.
            if (this.socket != null && this.socketChannel.isConnectionPending()) {
                boolean connected = false;
                try {
                    connected = this.socketChannel.finishConnect();
                } catch (Exception ignored) {
                }
                if (connected) {
                    if (mode != 2) result = true;
                } else {
                    if (mode == 2) result = true;
                }
            } else {
                result = true;
            }
        }

        ArrayUtil.closeSelector(selector);
        restoreBlocking(switchedToNonBlocking);
        return result;
    }

    /**
     * Turns blocking mode back on only if select turned it off, on the same channel select used. A
     * failure here is swallowed and errRef is not changed.
     */
    private void restoreBlocking(boolean switchedToNonBlocking) {
        if (!switchedToNonBlocking)
            return;
        try {
            if (this.serverSocket != null)
                this.serverChannel.configureBlocking(true);
            else
                this.socketChannel.configureBlocking(true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts a connection to a RemoteEndpoint's host and port. A non-blocking channel may get
     * false from connect, which is reported as 10035; the connect then stays pending until select,
     * read or write finishes it. Failures not matched below, including a host that InetAddress
     * cannot resolve, end in 10061.
     */
    @Override
    public void connect(AbstractMarker remoteEndpoint, int[] errRef) {
        errRef[0] = 0;

        RemoteEndpoint endpoint = ObjectConverter.castOrNull(remoteEndpoint, RemoteEndpoint.class);
        if (endpoint == null) {
            errRef[0] = 10044;
            return;
        }

        Socket sck = this.socket;
        if (sck == null) {
            errRef[0] = 10022;
            return;
        }

        // A pending connect also counts as connected, so a repeat connect reports 10056 without
        // reaching the channel.
        if (sck.isConnected() || this.socketChannel.isConnectionPending()) {
            errRef[0] = 10056;
            return;
        }

        try {
            // The name lookup here can block even when the channel is non-blocking.
            InetAddress hostIp = InetAddress.getByName(endpoint.host.toString());
            InetSocketAddress enp = new InetSocketAddress(hostIp, endpoint.port);
            boolean connecting = this.socketChannel.connect(enp);
            if (!connecting) {
                errRef[0] = 10035;
            }
        } catch (AlreadyConnectedException e) {
            errRef[0] = 10056;
        } catch (ConnectionPendingException e) {
            errRef[0] = 10036;
        } catch (UnresolvedAddressException e) {
            errRef[0] = 10039;
        } catch (UnsupportedAddressTypeException e) {
            errRef[0] = 10041;
        } catch (AsynchronousCloseException e) {
            errRef[0] = 10004;
        } catch (Exception e) {
            errRef[0] = 10061;
        }
    }

    @Override
    public int readBuffers(byte[] exchange, int offset, int length, int flags, IoBuffer[] buffers, int[] errRef) {
        return read(exchange, offset, length, flags, errRef);
    }

    /**
     * Opens the client channel at once and rethrows an IOException unchecked. The server fields
     * start null, so every call takes the client path until they are assigned.
     */
    public TcpSocket() {
        try {
            this.socketChannel = SocketChannel.open();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        this.socket = this.socketChannel.socket();
    }

    /**
     * Both close calls are tried even if the first one fails, and any failure leaves 10022; the
     * fields are nulled either way. A repeat close after a client-side close does nothing and
     * reports 0. The server path leaves the client channel untouched.
     */
    @Override
    public void close(int[] errRef) {
        errRef[0] = 0;

        if (this.serverSocket != null) {
            try {
                this.serverSocket.close();
            } catch (Exception e) {
                errRef[0] = 10022;
            }
            try {
                this.serverChannel.close();
            } catch (Exception e) {
                errRef[0] = 10022;
            }
            this.serverSocket = null;
            this.serverChannel = null;
        } else {
            Socket snd = this.socket;
            if (snd != null) {
                try {
                    snd.close();
                } catch (Exception e) {
                    errRef[0] = 10022;
                }
                try {
                    this.socketChannel.close();
                } catch (Exception e) {
                    errRef[0] = 10022;
                }
                this.socket = null;
                this.socketChannel = null;
            }
        }
    }

    /**
     * A non-null byte array sets errRef to -1 and throws. Levels 17 and 41 always stop with a
     * code, levels 0 and 6 let only name 1 through, and any other level goes straight to the name
     * switch. Any exception while applying the option, such as a dataObj that is not an Integer,
     * becomes 10022.
     */
    @Override
    public void setOption(int level, int name, Object dataObj, byte[] data, int length, int[] errRef) {
        errRef[0] = 0;
        if (data != null) {
            errRef[0] = -1;
            throw new NotImplementedException();
        }

        if (this.socket == null && this.serverSocket == null) {
            errRef[0] = 10022;
            return;
        }

        if (level == 0) {
            if (name != 1) {
                errRef[0] = 10042;
                return;
            }
        } else if (level == 6) {
            if (name != 1) {
                errRef[0] = 10022;
                return;
            }
        } else if (level == 17) {
            errRef[0] = (name == 1) ? 10042 : 10022;
            return;
        } else if (level == 41) {
            errRef[0] = 10042;
            return;
        }

        // Flag options treat a nonzero Integer dataObj as on. With no dataObj the flag is on
        // unless length is 0, so null with length 4 turns it on.
        boolean hasValue = true;
        try {
            // Name -129, and name 128 when castOrNull yields an EmptyPlaceholder, leave the switch
            // without returning and reach setSoLinger(false, 0), which turns lingering off.
            if (name != -129) {
                switch (name) {
                    case 1:
                        if (dataObj != null) {
                            ObjectConverter.requireNotNull(dataObj);
                            hasValue = (((Integer) dataObj).intValue() != 0);
                        } else if (length == 0) {
                            hasValue = false;
                        }
                        this.socket.setTcpNoDelay(hasValue);
                        return;
                    case 4:
                        if (dataObj != null) {
                            ObjectConverter.requireNotNull(dataObj);
                            hasValue = (((Integer) dataObj).intValue() != 0);
                        } else if (length == 0) {
                            hasValue = false;
                        }
                        // Address reuse, like names 4098 and 4102, goes to the server socket when
                        // one is set; the other options always go to the client socket.
                        if (this.serverSocket != null) {
                            this.serverSocket.setReuseAddress(hasValue);
                        } else {
                            this.socket.setReuseAddress(hasValue);
                        }
                        return;
                    case 8:
                        if (dataObj != null) {
                            ObjectConverter.requireNotNull(dataObj);
                            hasValue = (((Integer) dataObj).intValue() != 0);
                        } else if (length == 0) {
                            hasValue = false;
                        }
                        this.socket.setKeepAlive(hasValue);
                        return;
                    case 128:
                        if (((EmptyPlaceholder) ObjectConverter.castOrNull(dataObj, EmptyPlaceholder.class)) == null) {
                            errRef[0] = 10022;
                            return;
                        }
                        break;
                    case 256:
                        if (dataObj != null) {
                            ObjectConverter.requireNotNull(dataObj);
                            hasValue = (((Integer) dataObj).intValue() != 0);
                        } else if (length == 0) {
                            hasValue = false;
                        }
                        this.socket.setOOBInline(hasValue);
                        return;
                    // Size and timeout options take dataObj's int value, or length when dataObj is
                    // null; any name not listed gives 10022.
                    default:
                        switch (name) {
                            case 4097:
                                if (dataObj != null) {
                                    ObjectConverter.requireNotNull(dataObj);
                                    length = ((Integer) dataObj).intValue();
                                }
                                // A size of 0 or less makes the socket throw, and the catch turns
                                // that into 10022; the receive size below works the same way.
                                this.socket.setSendBufferSize(length);
                                return;
                            case 4098:
                                if (dataObj != null) {
                                    ObjectConverter.requireNotNull(dataObj);
                                    length = ((Integer) dataObj).intValue();
                                }
                                if (this.serverSocket != null) {
                                    this.serverSocket.setReceiveBufferSize(length);
                                } else {
                                    this.socket.setReceiveBufferSize(length);
                                }
                                return;
                            case 4102:
                                if (dataObj != null) {
                                    ObjectConverter.requireNotNull(dataObj);
                                    length = ((Integer) dataObj).intValue();
                                }
                                if (this.serverSocket != null) {
                                    // The value is in milliseconds and 0 means no limit; a
                                    // negative value throws and becomes 10022.
                                    this.serverSocket.setSoTimeout(length);
                                } else {
                                    this.socket.setSoTimeout(length);
                                }
                                return;
                            default:
                                errRef[0] = 10022;
                                return;
                        }
                }
            }
            this.socket.setSoLinger(false, 0);
        } catch (Exception ex) {
            errRef[0] = 10022;
        }
    }

    /**
     * In non-blocking mode, connect, read and write report work they cannot finish at once as
     * 10035 instead of waiting. An exception from configureBlocking becomes 10022.
     */
    @Override
    public void setBlocking(boolean mode, int[] errRef)
    {
        errRef[0] = 0;

        if (this.socket == null && this.serverSocket == null)
        {
            errRef[0] = 10022;
            return;
        }
        try
        {
            if (this.serverSocket != null)
            {
                this.serverChannel.configureBlocking(mode);
            }
            else
            {
                this.socketChannel.configureBlocking(mode);
            }
        }
        catch (Exception ex)
        {
            errRef[0] = 10022;
        }
    }

    /**
     * Sends exchange[offset, offset + length) and returns the number of bytes sent. A pending
     * connect is finished first, and the call gives 10022 if it is still in progress; a channel
     * that was never connected gives 10057. In non-blocking mode only part of the data may be
     * sent, such as 60 of 100 bytes with errRef 0, and the caller must send the rest.
     */
    @Override
    public int write(byte[] exchange, int offset, int length, int flags, int[] errRef)
    {
        errRef[0] = 0;

        if (this.socket == null)
        {
            errRef[0] = 10057;
            return 0;
        }
        int written = 0;
        try
        {
            boolean finished;
            if (this.socketChannel.isConnectionPending())
            {
                finished = this.socketChannel.finishConnect();
                if (!finished)
                {
                    errRef[0] = 10022;
                    return 0;
                }
            }
            else if (!this.socketChannel.isConnected())
            {
                errRef[0] = 10057;
                return 0;
            }
            // wrap throws for a range outside the array, and the catch reports that as 10054, the
            // same code as a network failure.
            ByteBuffer bbf = ByteBuffer.wrap(exchange, offset, length);
            written = this.socketChannel.write(bbf);
            if (written < 0)
            {
                written = 0;
            }
        }
        catch (Exception ex)
        {
            // This includes a refused connect that finishConnect discovers.
            errRef[0] = 10054;
            written = 0;
        }
        // This runs after the catch. In non-blocking mode a write that sent nothing without
        // failing reports 10035; a failed write keeps 10054.
        if (written == 0 && errRef[0] == 0 && !this.socketChannel.isBlocking())
        {
            errRef[0] = 10035;
        }
        return written;
    }

    /**
     * Checks the connection state the same way write does, finishing a pending connect first, then
     * fills buffer[offset, offset + length).
     */
    @Override
    public int read(byte[] buffer, int offset, int length, int flags, int[] errRef)
    {
        errRef[0] = 0;

        if (this.socket == null)
        {
            errRef[0] = 10057;
            return 0;
        }

        int readCount = 0;
        try
        {
            boolean succes;
            if (this.socketChannel.isConnectionPending())
            {
                succes = this.socketChannel.finishConnect();
                if (!succes)
                {
                    errRef[0] = 10022;
                    return 0;
                }
            }
            else if (!this.socketChannel.isConnected())
            {
                errRef[0] = 10057;
                return 0;
            }
            ByteBuffer bbf = ByteBuffer.wrap(buffer, offset, length);
            readCount = this.socketChannel.read(bbf);
            // End of stream (-1) becomes 0. In either mode, a return of 0 with errRef 0
            // therefore means the peer closed.
            if (readCount < 0)
            {
                return 0;
            }
        }
        catch (Exception ex)
        {
            errRef[0] = 10054;
            readCount = 0;
        }
        // An end of stream returns early above and skips this check, so a closed peer is not
        // reported as 10035.
        if (readCount == 0 && errRef[0] == 0 && !this.socketChannel.isBlocking()) errRef[0] = 10035;
        return readCount;
    }

    /**
     * Every path returns the identity hash, so the value does not change when close clears the
     * socket fields.
     */
    @Override
    public int hashCode() {
        if (this.socket == null && this.serverSocket == null) {
            return System.identityHashCode(this);
        }
        ServerSocket serverSocket = this.serverSocket;
        String num = (serverSocket != null) ? serverSocket.toString() : this.socket.toString();
        return System.identityHashCode(this);
    }
}

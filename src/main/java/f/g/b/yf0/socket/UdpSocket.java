/*
 * Adapts a java.nio DatagramChannel to the same errRef status convention. Reads and writes need a
 * connected channel, which fixes the one peer that datagrams go to and come from. writeBuffers
 * connects to its endpoint first when needed, so send-to style calls work without a separate
 * connect. select waits on a fresh Selector per call for readability or writability. After close,
 * read and write report 10057, and connect, setOption and setBlocking report 10022.
 */
package f.g.b.yf0.socket;

import com.aspose.slides.exceptions.NotImplementedException;

import net.valroza.async.AsyncSocket;
import app.registry.ObjectConverter;
import app.util.refs.AbstractMarker;
import app.util.refs.ArrayUtil;
import app.util.refs.IoBuffer;
import app.util.refs.RemoteEndpoint;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.AlreadyConnectedException;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.ConnectionPendingException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.Selector;
import java.nio.channels.UnresolvedAddressException;
import java.nio.channels.UnsupportedAddressTypeException;

public class UdpSocket implements SocketOps {
    /**
     * Opened in the constructor, with socket as its DatagramSocket adapter. close nulls both, and
     * a null socket is what the other calls check for.
     */
    public DatagramChannel channel;
    public DatagramSocket socket;

    /**
     * Connects only while the channel is not connected, so an endpoint given after that is ignored
     * and data goes to the existing peer. write clears errRef, so a failed connect shows up only
     * as write's 10057, not as the code connect set.
     */
    @Override
    public int writeBuffers(byte[] exchange, int offset, int length, int flags, AbstractMarker remoteEndpoint, int[] errRef)
    {
        if ((this.channel != null) && (!this.channel.isConnected()))
        {
            connect(remoteEndpoint, errRef);
        }
        return write(exchange, offset, length, flags, errRef);
    }

    /**
     * Returns true when the channel becomes readable (mode 0) or writable (any other mode) within
     * the timeout. The timeout bands match TcpSocket.select. A registration failure clears errRef
     * and returns mode == 2, while a failing select leaves 10022 and returns false.
     */
    @Override
    public boolean select(int mode, int timeout, AsyncSocket socket, int[] errRef)
    {
        errRef[0] = 0;

        Selector sl = null;
        try
        {
            sl = Selector.open();
        }
        catch (IOException e)
        {
            errRef[0] = 0;
        }
        boolean newMode = (mode != 0);

        // Interest ops: 4 = write, 1 = read
        int jMode = 1;

        errRef[0] = 0;

        if (newMode)
        {
            jMode = 4;
        }

        try
        {
            if (this.channel.isBlocking()) this.channel.configureBlocking(false);
            this.channel.register(sl, jMode, socket);
        }
        catch (Exception e)
        {
            errRef[0] = 10022;
        }
        if (errRef[0] != 0)
        {
            errRef[0] = 0;
            ArrayUtil.closeSelector(sl);

            boolean res = false;
            if (mode == 2) res = true;
            return res;
        }

        long tmo = ObjectConverter.toInt64(Integer.valueOf(1), 9);
        if (timeout < 0)
        {
            tmo = ObjectConverter.toInt64(Integer.valueOf(0), 9);
        }
        else if (timeout > 999)
        {
            tmo = ObjectConverter.toInt64(Integer.valueOf(timeout / 1000), 9);
        }

        int readyCount = 0;
        try
        {
            readyCount = sl.select(tmo);
        }
        catch (Exception e)
        {
            errRef[0] = 10022;
        }
        ArrayUtil.closeSelector(sl);
        return readyCount > 0;
    }

    /**
     * Fixes the channel's peer to the endpoint's host and port. Failure codes follow
     * TcpSocket.connect, and a host that InetAddress cannot resolve ends in 10061.
     */
    @Override
    public void connect(AbstractMarker remoteEndpoint, int[] errRef)
    {
        errRef[0] = 0;

        RemoteEndpoint endpoint = ObjectConverter.castOrNull(remoteEndpoint, RemoteEndpoint.class);
        if (endpoint == null)
        {
            errRef[0] = 10044;
            return;
        }
        DatagramSocket sck = this.socket;
        if (sck == null)
        {
            errRef[0] = 10022;
            return;
        }
        // A second connect, even to the same peer, reports 10056 and does not replace the peer.
        if ((sck.isConnected()) || (this.channel.isConnected()))
        {
            errRef[0] = 10056;
        }
        else
        {
            try
            {
                InetAddress hostIp = InetAddress.getByName(endpoint.host.toString());
                InetSocketAddress enp = new InetSocketAddress(hostIp, endpoint.port);
                this.channel.connect(enp);
            }
            catch (AlreadyConnectedException e)
            {
                errRef[0] = 10056;
            }
            catch (ConnectionPendingException e)
            {
                errRef[0] = 10036;
            }
            catch (UnresolvedAddressException e)
            {
                errRef[0] = 10039;
            }
            catch (UnsupportedAddressTypeException e)
            {
                errRef[0] = 10041;
            }
            catch (AsynchronousCloseException e)
            {
                errRef[0] = 10004;
            }
            catch (Exception e)
            {
                errRef[0] = 10061;
            }
        }
    }

    @Override
    public int readBuffers(byte[] exchange, int offset, int length, int flags, IoBuffer[] buffers, int[] errRef)
    {
        return read(exchange, offset, length, flags, errRef);
    }

    public UdpSocket()
    {
        try
        {
            this.channel = DatagramChannel.open();
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }

        this.socket = this.channel.socket();
    }

    /**
     * Closes the adapter and then the channel, trying both even if one fails; any failure leaves
     * 10022, and the fields are nulled either way. A second close finds socket null and reports 0.
     */
    @Override
    public void close(int[] errRef)
    {
        errRef[0] = 0;

        DatagramSocket snd = this.socket;
        if (snd != null)
        {
            try
            {
                snd.close();
            }
            catch (Exception e)
            {
                errRef[0] = 10022;
            }
            try
            {
                this.channel.close();
            }
            catch (Exception e)
            {
                errRef[0] = 10022;
            }
            this.socket = null;
            this.channel = null;
        }
    }

    /**
     * Applies only names 4, 4097, 4098 and 4102; any other name that passes the level checks gives
     * 10022. Example: level 0 or 6 with name 1 passes the level check and then fails in the switch
     * with 10022. Level 17 with name 1 returns at once with errRef 0 and sets nothing.
     */
    @Override
    public void setOption(int level, int name, Object dataObj, byte[] data, int length, int[] errRef)
    {
        boolean isOption;

        errRef[0] = 0;
        if (data != null)
        {
            errRef[0] = -1;
            throw new NotImplementedException();
        }
        if (this.socket == null)
        {
            errRef[0] = 10022;
            return;
        }

        if (level == 0)
        {
            if (name != 1)
            {
                errRef[0] = 10042;
                return;
            }
        }
        else if (level == 6)
        {
            if (name != 1)
            {
                errRef[0] = 10022;
                return;
            }
        }
        else if (level == 17)
        {
            if (name != 1)
            {
                errRef[0] = 10022;
            }
            return;
        }
        else if (level == 41)
        {
            errRef[0] = 10042;
            return;
        }
        // A nonzero Integer in dataObj, or no dataObj with a nonzero length, turns address reuse
        // on; dataObj 0, or null with length 0, turns it off.
        isOption = true;
        try
        {
            switch (name)
            {
                case 4:
                    if (dataObj != null)
                    {
                        ObjectConverter.requireNotNull(dataObj);
                        isOption = ((Integer) dataObj).intValue() != 0;
                    }
                    else if (length == 0)
                    {
                        isOption = false;
                    }
                    this.socket.setReuseAddress(isOption);
                    break;
                // Sizes and the timeout take dataObj's int value, or length when dataObj is null.
                // A buffer size of 0 or less, or a negative timeout, throws and becomes 10022.
                case 4097:
                    if (dataObj != null)
                    {
                        ObjectConverter.requireNotNull(dataObj);
                        length = ((Integer) dataObj).intValue();
                    }
                    this.socket.setSendBufferSize(length);
                    break;
                case 4098:
                    if (dataObj != null)
                    {
                        ObjectConverter.requireNotNull(dataObj);
                        length = ((Integer) dataObj).intValue();
                    }
                    this.socket.setReceiveBufferSize(length);
                    break;
                case 4102:
                    if (dataObj != null)
                    {
                        ObjectConverter.requireNotNull(dataObj);
                        length = ((Integer) dataObj).intValue();
                    }
                    // The timeout is in milliseconds, with 0 meaning no limit, and it bounds the
                    // blocking receive in read.
                    this.socket.setSoTimeout(length);
                    break;
                default:
                    errRef[0] = 10022;
            }
        }
        catch (Exception ex)
        {
            errRef[0] = 10022;
        }
    }

    /**
     * The mode also decides which path read takes: blocking mode uses a receive on the socket
     * adapter, and non-blocking mode uses a channel read that returns at once.
     */
    @Override
    public void setBlocking(boolean mode, int[] errRef)
    {
        errRef[0] = 0;

        if (this.socket == null)
        {
            errRef[0] = 10022;
            return;
        }
        try
        {
            this.channel.configureBlocking(mode);
        }
        catch (Exception ex)
        {
            errRef[0] = 10022;
        }
    }

    /**
     * Sends exchange[offset, offset + length) as a datagram to the connected peer and returns the
     * number of bytes sent. An unconnected channel gives 10057; writeBuffers is the call that
     * connects first.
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
            if (!this.channel.isConnected())
            {
                errRef[0] = 10057;
                return 0;
            }
            ByteBuffer bbf = ByteBuffer.wrap(exchange, offset, length);
            written = this.channel.write(bbf);
            if (written < 0)
            {
                written = 0;
            }
        }
        catch (Exception ex)
        {
            // Any exception, including one from ByteBuffer.wrap for a range outside the array,
            // becomes 10054.
            errRef[0] = 10054;
            written = 0;
        }
        // This runs after the catch; a failed write keeps 10054, and in non-blocking mode a write
        // of 0 bytes reports 10035.
        if ((written == 0) && (errRef[0] == 0) && (!this.channel.isBlocking()))
        {
            errRef[0] = 10035;
        }

        return written;
    }

    /**
     * Takes one datagram from the connected peer and returns the number of bytes stored. In
     * non-blocking mode, when no datagram is waiting, the result is 0 with 10035.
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
            if (!this.channel.isConnected())
            {
                errRef[0] = 10057;
                return 0;
            }
            // The datagram lands in the range given by offset and length. A longer datagram is
            // cut to length.
            if (this.channel.isBlocking())
            {
                DatagramPacket pack = new DatagramPacket(buffer, offset, length);
                this.channel.socket().receive(pack);
                // getLength gives the number of bytes received, not the capacity the packet was
                // built with.
                readCount = pack.getLength();
            }
            else
            {
                readCount = this.channel.read(ByteBuffer.wrap(buffer, offset, length));
            }
            if (readCount < 0)
            {
                readCount = 0;
            }
        }
        catch (Exception ex)
        {
            // A blocking receive that runs past the timeout set through option 4102 throws and is
            // reported here as 10054.
            errRef[0] = 10054;
            readCount = 0;
        }
        if ((readCount == 0) && (errRef[0] == 0) && (!this.channel.isBlocking()))
        {
            errRef[0] = 10035;
        }

        return readCount;
    }

    /**
     * Hashes the socket's string form while the socket is open and returns -1 once close has
     * cleared it, so one instance's hash changes across close.
     */
    @Override
    public int hashCode() {
        if (this.socket == null) {
            return -1;
        }
        String num = this.socket.toString();
        return num.hashCode();
    }
}

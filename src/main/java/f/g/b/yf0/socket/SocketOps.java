/*
 * Defines the calls that TcpSocket and UdpSocket both implement, so a caller can drive either
 * transport the same way. Data counts come back as return values, and status goes in the first
 * slot of a caller-supplied errRef array, which both implementations set to 0 on entry before any
 * check.
 */
package f.g.b.yf0.socket;

import net.valroza.async.AsyncSocket;
import app.util.refs.AbstractMarker;
import app.util.refs.IoBuffer;

/**
 * Socket operations that report WinSock-style error codes through errRef[0].
 */
public interface SocketOps {
    void close(int[] errRef);
    void setOption(int level, int optName, Object optValue, byte[] optBuffer, int bufferLen, int[] errRef);
    void setBlocking(boolean mode, int[] errRef);
    int write(byte[] exchange, int offset, int length, int flags, int[] errRef);
    boolean select(int opType, int timeout, AsyncSocket self, int[] errRef);
    int read(byte[] buffer, int offset, int length, int flags, int[] errRef);
    void connect(AbstractMarker remoteEndpoint, int[] errRef);
    int readBuffers(byte[] buffer, int offset, int length, int flags, IoBuffer[] buffers, int[] errRef);
    int writeBuffers(byte[] exchange, int offset, int length, int flags, AbstractMarker remoteEndpoint, int[] errRef);
}

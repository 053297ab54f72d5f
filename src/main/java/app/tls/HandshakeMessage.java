/*
 * Builds and sends one handshake message over a connection. The message body is written through
 * the inherited big-endian stream, serialize frames it behind a four-byte header, and send passes
 * that frame to the connection's transport and then resets the stream. dispatch picks one of two
 * subclass handlers from the connection's security protocol.
 */
package app.tls;

import com.aspose.slides.exceptions.NotSupportedException;

import app.registry.ObjectConverter;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import crypto.cipher.BigEndianStream;
import crypto.cipher.Connection;

public abstract class HandshakeMessage extends BigEndianStream {
    public byte contentType;
    public Connection connection;
    public byte[] payload;
    public byte type;

    public HandshakeMessage(Connection connection, byte type) {
        this.connection = connection;
        this.type = type;
        // handshake record content type
        this.contentType = 22;
    }

    public HandshakeMessage(Connection connection, byte type, byte[] fragment) {
        super(fragment);
        this.connection = connection;
        this.type = type;
    }

    public abstract void handleAlternate();

    public abstract void handleDefault();

    /**
     * Two null arrays, or one, compare as unequal; otherwise lengths must match and then each byte
     * in turn.
     */
    public static boolean bytesEqual(byte[] left, byte[] right) {
        if ((left == null) || (right == null)) {
            return false;
        }
        if (left.length != right.length) {
            return false;
        }
        for (int i = 0; i < left.length; i++) {
            if (ObjectConverter.toInt32(Byte.valueOf(left[i]), 6) != ObjectConverter.toInt32(Byte.valueOf(right[i]), 6)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The header is the type byte and then the body length in three bytes, high byte first.
     * Example: a 300-byte body gives shifted values 0, 1 and 300 for bytes 1 to 3. When the stream
     * is not writable, the result is null.
     */
    public byte[] serialize() {
        this.payload = null;
        if (this.writable) {
            byte[] messageData = this.toByteArray();
            int messageSize = messageData.length;
            this.payload = new byte[messageSize + 4];
            this.payload[0] = this.type;
            // 24-bit big-endian message length
            this.payload[1] = ObjectConverter.toByte(messageSize >> 16, 9);
            this.payload[2] = ObjectConverter.toByte(messageSize >> 8, 9);
            this.payload[3] = ObjectConverter.toByte(messageSize, 9);
            ValueConverter.copyArrayElements(SystemArray.wrap(messageData), 0, SystemArray.wrap(this.payload), 4, messageSize);
        }
        return this.payload;
    }

    public void send() {
        if (this.writable) {
            // A payload already built by serialize is sent as it stands; otherwise it is built
            // now.
            if (this.payload == null) {
                this.payload = this.serialize();
            }
            this.connection.transport.send(this.payload);
            // Rewinding and clearing the payload make the next send serialize again from the start
            // of the stream.
            this.rewind();
            this.payload = null;
        }
    }

    public void dispatch() {
        int SPType = this.connection.getSecurityProtocol();
        // Two protocol values lead to handleDefault and one to handleAlternate; any other value
        // throws NotSupportedException.
        switch (SPType) {
            case -1073741824:
            case 192:
                this.handleDefault();
                break;
            case 48:
                this.handleAlternate();
                break;
            default:
                throw new NotSupportedException("Unsupported security protocol type");
        }
    }
}

/*
 * Serializes a subclass to bytes: toByteArray runs writeTo through a CharStringWriter over a new
 * ByteBuffer2, copies the bytes out, then releases the buffer.
 */
package app.codec2;

public abstract class BinaryWritable {
    public abstract void writeTo(CharStringWriter writer) throws Exception;

    public final byte[] toByteArray() throws Exception {
        ByteBuffer2 buffer = new ByteBuffer2(0);
        CharStringWriter writer = new CharStringWriter(buffer);
        this.writeTo(writer);
        try {
            return buffer.toByteArray();
        } finally {
            buffer.release();
        }
    }
}

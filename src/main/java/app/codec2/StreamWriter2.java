package app.codec2;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closeable writer of named content; createBuffer renders that content into a fresh in-memory
 * ByteBuffer2 through writeTo.
 */
public abstract class StreamWriter2 implements Closeable {
    public abstract int getCount();

    public abstract boolean isDone() throws Exception;

    public abstract String getName();

    public abstract void writeTo(ByteStream2 stream) throws Exception;

    @Override
    public abstract void close() throws IOException;

    public ByteBuffer2 createBuffer() throws Exception {
        ByteBuffer2 buffer = new ByteBuffer2(0);
        this.writeTo(buffer);
        // Rewinds after writing so the caller reads from the first byte instead of the end.
        buffer.setPosition(0L);
        return buffer;
    }
}

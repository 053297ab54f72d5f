/*
 * Keeps bytes in a memory stream: setBytes wraps the given array, getBytes returns the backing
 * array, first replacing it with an exact-size copy when its length differs from the stream's
 * start-to-end span, and resetBuffer rewinds the stream to position 0 and returns it.
 */
package f.g.a.mc.draw;

import app.io2.MemoryStream;
import app.io2.ByteStream;

public class StreamBuffer implements Package {
    public MemoryStream buffer;

    public StreamBuffer() {
    }

    @Override
    public void setBytes(byte[] bytes) {
        this.buffer = new MemoryStream(bytes, 0, bytes.length, true, true);
    }

    @Override
    public byte[] getBytes() {
        if (this.buffer == null) {
            return null;
        }

        if ((this.buffer.end - this.buffer.start) !=
            this.buffer.bufferArray().length) {
            byte[] data = this.buffer.toByteArray();
            this.buffer = new MemoryStream(data, 0, data.length,
                true, true);
        }

        return this.buffer.bufferArray();
    }

    @Override
    public ByteStream resetBuffer() {
        this.buffer.position = 0;
        return this.buffer;
    }
}

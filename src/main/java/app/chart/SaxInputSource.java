package app.chart;

import app.codec2.ByteBuffer2;
import java.io.InputStream;
import org.xml.sax.InputSource;

/** An XML input source over the bytes of a buffer, read from its current position on. */
public class SaxInputSource extends InputSource {
    public ByteBuffer2 buffer;

    public SaxInputSource(final ByteBuffer2 buffer) {
        this.buffer = buffer;
        setByteStream(new InputStream() {
            @Override
            public int read() {
                return buffer.read();
            }

            @Override
            public int read(byte[] b, int off, int len) {
                // the buffer gives 0 at its end, where a stream gives -1
                int count = buffer.read(b, off, len);
                return count <= 0 && len > 0 ? -1 : count;
            }
        });
    }
}

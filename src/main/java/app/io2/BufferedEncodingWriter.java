package app.io2;

import app.encoding.CodePageEncoding;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ObjectDisposedException;

/**
 * A TextWriter that encodes its chars into a ByteStream. Chars gather in a buffer of bufferSize
 * and are encoded when it fills, on flush and on close; the encoding's preamble goes first when
 * the stream is at its start. With autoFlush set every write reaches the stream at once.
 */
public class BufferedEncodingWriter extends TextWriter {
    public ByteStream stream;
    public CodePageEncoding encoding;
    public char[] buffer;
    public int count;
    public boolean autoFlush;
    public boolean preambleDone;

    public BufferedEncodingWriter(ByteStream stream, CodePageEncoding encoding, int bufferSize) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (encoding == null) {
            throw new ArgumentNullException("encoding");
        }
        this.stream = stream;
        this.encoding = encoding;
        this.buffer = new char[bufferSize < 1 ? 1024 : bufferSize];
        // Only a stream that is known to be past its start skips the preamble.
        this.preambleDone = stream.canSeek() && stream.getPosition() > 0;
    }

    public BufferedEncodingWriter(ByteStream stream, CodePageEncoding encoding) {
        this(stream, encoding, 1024);
    }

    public BufferedEncodingWriter(ByteStream stream) {
        this(stream, CodePageEncoding.getUtf8NoBom(), 1024);
    }

    public void setAutoFlush(boolean value) {
        autoFlush = value;
        if (value) {
            flush();
        }
    }

    public ByteStream getBaseStream() {
        return stream;
    }

    @Override
    public CodePageEncoding getEncoding() {
        return encoding;
    }

    @Override
    public void writeChar(char value) {
        if (buffer == null) {
            throw new ObjectDisposedException(null, "Cannot write to a closed TextWriter");
        }
        if (count == buffer.length) {
            flushChars(false);
        }
        buffer[count++] = value;
        if (autoFlush && !Character.isHighSurrogate(value)) {
            flush();
        }
    }

    @Override
    public void writeString(String value) {
        if (value == null) {
            return;
        }
        boolean auto = autoFlush;
        autoFlush = false;
        try {
            super.writeString(value);
        } finally {
            autoFlush = auto;
        }
        if (auto) {
            flush();
        }
    }

    /**
     * Encodes the buffered chars. Unless complete, a high surrogate at the end stays in the buffer
     * so that it is encoded together with its low surrogate.
     */
    public final void flushChars(boolean complete) {
        if (!preambleDone) {
            preambleDone = true;
            byte[] preamble = encoding.getPreamble();
            if (preamble.length > 0) {
                stream.write(preamble, 0, preamble.length);
            }
        }
        int n = !complete && count > 1 && Character.isHighSurrogate(buffer[count - 1]) ? count - 1 : count;
        if (n > 0) {
            byte[] bytes = encoding.encodeRange(buffer, 0, n);
            stream.write(bytes, 0, bytes.length);
            System.arraycopy(buffer, n, buffer, 0, count - n);
            count -= n;
        }
    }

    @Override
    public void flush() {
        if (buffer != null) {
            flushChars(true);
            stream.flush();
        }
    }

    @Override
    public void dispose(boolean disposing) {
        if (buffer != null) {
            flush();
            buffer = null;
            if (disposing) {
                stream.close();
            }
        }
    }
}

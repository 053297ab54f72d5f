package app.io2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.exceptions.NotSupportedException;

import app.concurrent.SignalEvent;
import app.text.AsyncCallback;
import app.text.Describable;
import app.text.Callback;

import java.io.InputStream;

/**
 * A sequence of bytes that can be read, written and, where the stream allows it, sought. Seek
 * origins are 0 (begin), 1 (current) and 2 (end). A subclass overrides one name of each pair
 * getLength/length and getPosition/position; the other name answers through it.
 */
public abstract class ByteStream implements Callback {

    /** A stream without backing store: writes vanish, reads return nothing. */
    public static final ByteStream NULL = new NullStream();

    public abstract boolean canRead();

    public abstract boolean canSeek();

    public abstract boolean canWrite();

    public abstract void flush();

    /** Ends what the stream still holds back (a compressor's last block) and flushes it; the target stays open. */
    public void finish() {
        flush();
    }

    public abstract int read(byte[] buffer, int offset, int count);

    public abstract void write(byte[] buffer, int offset, int count);

    public abstract long seek(long offset, int origin);

    public abstract void setLength(long value);

    public abstract void setPosition(long value);

    public long getLength() {
        return length();
    }

    public long length() {
        return getLength();
    }

    public long getPosition() {
        return position();
    }

    public long position() {
        return getPosition();
    }

    /** Moves to offset from the start. */
    public long seek(long offset) {
        return seek(offset, 0);
    }

    /** seek */
    public long seekRelative(long offset, int origin) {
        return seek(offset, origin);
    }

    /** seek */
    public long skip(long offset, int origin) {
        return seek(offset, origin);
    }

    /** canSeek */
    public boolean isSeekable() {
        return canSeek();
    }

    /** getLength */
    public long size() {
        return getLength();
    }

    /** getLength */
    public long getSize() {
        return getLength();
    }

    /** write */
    public void writeRange(byte[] buffer, int offset, int count) {
        write(buffer, offset, count);
    }

    /** Reads one byte; returns it as 0..255, or -1 at the end of the stream. */
    public int readByte() {
        byte[] one = new byte[1];
        if (read(one, 0, 1) == 0)
            return -1;
        return one[0] & 255;
    }

    public void writeByte(byte value) {
        write(new byte[] { value }, 0, 1);
    }

    /** Writes value as 8 bytes, least significant first. */
    public void writeInt64(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++)
            bytes[i] = (byte) (value >>> (i << 3));
        write(bytes, 0, 8);
    }

    /** Copies the rest of this stream into destination. */
    public void copyTo(ByteStream destination) {
        if (destination == null)
            throw new ArgumentNullException("destination");
        byte[] buffer = new byte[81920];
        int count;
        while ((count = read(buffer, 0, buffer.length)) > 0)
            destination.write(buffer, 0, count);
    }

    public Describable beginRead(byte[] buffer, int offset, int count, AsyncCallback callback, Object state) {
        if (!canRead())
            throw new NotSupportedException("Stream does not support reading.");
        return complete(read(buffer, offset, count), callback, state);
    }

    public int endRead(Describable asyncResult) {
        if (asyncResult == null)
            throw new ArgumentNullException("asyncResult");
        return ((CompletedResult) asyncResult).count;
    }

    public Describable beginWrite(byte[] buffer, int offset, int count, AsyncCallback callback, Object state) {
        if (!canWrite())
            throw new NotSupportedException("Stream does not support writing.");
        write(buffer, offset, count);
        return complete(count, callback, state);
    }

    public void endWrite(Describable asyncResult) {
        if (asyncResult == null)
            throw new ArgumentNullException("asyncResult");
    }

    // The operation runs at once, so the result is complete before the callback sees it.
    private static Describable complete(int count, AsyncCallback callback, Object state) {
        CompletedResult result = new CompletedResult(count, state);
        if (callback != null)
            callback.invoke(result);
        return result;
    }

    public void close() {
        dispose(true);
    }

    public void close(boolean disposing) {
        dispose(disposing);
    }

    @Override
    public void dispose() {
        close();
    }

    public void dispose(boolean disposing) {
    }

    /** Reads the whole input stream into a new MemoryStream positioned at its start. */
    public static ByteStream fromStream(InputStream input) {
        if (input == null)
            throw new ArgumentNullException("input");
        MemoryStream result = new MemoryStream();
        byte[] buffer = new byte[65536];
        try {
            int count;
            while ((count = input.read(buffer, 0, buffer.length)) > 0)
                result.write(buffer, 0, count);
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
        result.setPosition(0);
        return result;
    }

    public static ByteStream ofStream(InputStream input) {
        return fromStream(input);
    }

    public static ByteStream wrap(InputStream input) {
        return fromStream(input);
    }

    /** An OutputStream that writes to this stream at its position; flush flushes this stream. */
    public java.io.OutputStream getOutputStream() {
        final ByteStream target = this;
        return new java.io.OutputStream() {
            @Override
            public void write(int b) {
                target.write(new byte[] { (byte) b }, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                target.write(b, off, len);
            }

            @Override
            public void flush() {
                target.flush();
            }
        };
    }

    private static final class CompletedResult implements Describable {
        final int count;
        final Object state;

        CompletedResult(int count, Object state) {
            this.count = count;
            this.state = state;
        }

        @Override
        public SignalEvent getTypeInfo() {
            return null;
        }

        @Override
        public boolean isNull() {
            return false;
        }

        @Override
        public Object getSource() {
            return state;
        }
    }

    private static final class NullStream extends ByteStream {
        @Override
        public boolean canRead() {
            return true;
        }

        @Override
        public boolean canSeek() {
            return true;
        }

        @Override
        public boolean canWrite() {
            return true;
        }

        @Override
        public void flush() {
        }

        @Override
        public int read(byte[] buffer, int offset, int count) {
            return 0;
        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
        }

        @Override
        public long seek(long offset, int origin) {
            return 0;
        }

        @Override
        public void setLength(long value) {
        }

        @Override
        public void setPosition(long value) {
        }

        @Override
        public long getLength() {
            return 0;
        }

        @Override
        public long getPosition() {
            return 0;
        }
    }
}

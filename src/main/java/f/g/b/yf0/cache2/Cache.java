/*
 * Provides scratch byte streams of a requested length, using memory first and falling back to a
 * GUID-named temporary file when the memory attempt throws. Each backing stream is wrapped in a
 * CachedStream that forwards every operation to it. The wrapper also updates its position field to
 * the expected length after each write or resize. Each wrapper stays in the shared static streams
 * array until it is closed with disposing true. open returns the wrapper inside a SliceStream.
 */
package f.g.b.yf0.cache2;

import app.chart2.ArrayUtil;
import app.collections2.ResizableArray;
import app.io2.ByteStream;
import app.io2.FileStream;
import app.io2.MemoryStream;
import app.io2.Path2;
import app.text.StringUtils;
import app.text.StyleGuid;
import app.wmf.math.ValueConverter;

public class Cache {

    /**
     * Every CachedStream added by open and not yet closed with disposing true.
     */
    public static final ResizableArray<CachedStream> streams = new ResizableArray<>();
    public static String tempDir = Path2.getTempDirectory();

    public static SliceStream open(long length) {

        CachedStream cachedStream = null;

        // try a memory stream first
        MemoryStream memstream = null;
        try {

            memstream = new MemoryStream(0);
            CachedStream candidate = cachedStream = new CachedStream(memstream, 0);

            // grow the stream to the requested length
            candidate.setLength(length);
            // Registration comes after the resize, so a failed memory allocation leaves no entry
            // in streams.
            streams.appendItem(candidate);
        } catch (RuntimeException e) {

            // Any RuntimeException here, such as a failed resize, discards the memory wrapper, and
            // control falls through to the temp-file path instead of propagating.
            if (null != cachedStream) {

                cachedStream.dispose();
                cachedStream = null;
            }
        }

        if (null != cachedStream) {

            return new SliceStream(cachedStream, true);
        }

        // fall back to a temporary file
        final ByteStream tempStream;
        // openTemp returns the file already sized to length, and an exception from it reaches the
        // caller unchanged.
        tempStream = openTemp(length);
        try {

            CachedStream candidate = cachedStream = new CachedStream(tempStream, 1);
            streams.appendItem(candidate);

        } catch (RuntimeException runtimeException) {

            // Unlike the memory path, failure here is final: the wrapper and the file are both
            // released and the exception is rethrown.
            if (null != cachedStream) {

                cachedStream.dispose();
            }

            tempStream.dispose();
            throw runtimeException;
        }
        return new SliceStream(cachedStream, true);
    }

    public static ByteStream openTemp(long length) {

        String temp;
        FileStream fileStream = null;
        do {

            try {

                // a new GUID names each temporary file
                temp = Path2.combine(tempDir, StringUtils.concatObjects(StyleGuid.newGuid().toString(), ".tmp"));

                // A null or empty path restarts the loop with a new GUID; this continue is the
                // only way the loop repeats, since every other path returns or throws.
                if (StringUtils.isNullOrEmpty(temp))

                    continue;

                fileStream = new FileStream(-2, temp, 2, 3);
                fileStream.setLength(length);

                return fileStream;

            } catch (RuntimeException exception) {

                // Closes a partly prepared file, for example one whose setLength threw, before
                // rethrowing.
                if (null != fileStream)
                    fileStream.close();
                throw exception;
            }
        } while (true);
    }

    /**
     * Receives the stream's prospective end just before each write or resize reaches the source;
     * the body is empty.
     */
    public static void recordPosition(CachedStream candidate, long position) {

        // no-op
    }

    public static int defaultFlags() {
        return 0;
    }

    public static final class CachedStream extends ByteStream {

        public ByteStream source;

        public int mode;
        /**
         * Not the read/write cursor, which getPosition reads from the source; it holds the length
         * the source should have after the last write or resize, starting at its length when
         * wrapped.
         */
        public long position;

        public CachedStream(final ByteStream target, int mode) {

            this.source = target;
            this.mode = mode;
            this.position = target.length();
        }

        @Override
        public boolean canRead() {
            return this.source.canRead();
        }

        @Override
        public boolean canWrite() {
            return this.source.canWrite();
        }

        @Override
        public boolean canSeek() {
            return this.source.canSeek();
        }

        @Override
        public void flush() {
            this.source.flush();
        }

        @Override
        public long length() {
            return this.source.length();
        }

        @Override
        public long getPosition() {
            return this.source.getPosition();
        }

        @Override
        public int read(byte[] buffer, int offset, int count) {
            return this.source.read(buffer, offset, count);
        }

        @Override
        public long seek(long offset, int origin) {
            return this.source.seek(offset, origin);
        }

        @Override
        public void setLength(long newLength) {

            long oldLength = this.source.length();
            // An unchanged length skips the hook, the resize and the position update alike.
            if (newLength != oldLength) {

                recordPosition(this, newLength);

                this.source.setLength(newLength);
                this.position = newLength;
            }
        }

        @Override
        public void setPosition(long newPos) {
            this.source.setPosition(newPos);
        }

        @Override
        public void write(byte[] buffer, int offset, int count) {

            int commitSize = 0;
            // count is used only when the arguments are in range; otherwise commitSize stays 0 so
            // the recorded end is not inflated, while the source still receives the original
            // arguments.
            if (null != buffer && offset >= 0 && count >= 0 && offset + count <= buffer.length) {

                commitSize = count;
            }

            // For example, cursor 10, length 12 and count 5 give max(15, 12) = 15, while cursor 2
            // with count 5 gives max(7, 12) = 12.
            final long end = ValueConverter.maxLong((getPosition() + commitSize), length());

            recordPosition(this, end);
            this.source.write(buffer, offset, count);
            this.position = end;
        }

        @Override
        public void writeByte(byte chValue) {

            long end = ValueConverter.maxLong((getPosition() + 1), length());

            recordPosition(this, end);
            this.source.writeByte(chValue);
            this.position = end;
        }

        @Override
        public void close(boolean disposing) {

            if (disposing) {

                try {

                    this.source.close();
                } finally {

                    // This runs in finally, so the wrapper leaves streams even when closing the
                    // source throws.
                    streams.removeItem(this);
                }
            }

            super.close(disposing);
        }
    }
}

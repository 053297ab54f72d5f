/*
 * Reads first from a borrowed byte array, over the range from start up to length, and then from an
 * inner stream. Once the range is used up, or on close, releaseBuffer hands the array back to the
 * BufferPool entry, and later calls go straight to the inner stream. Mark and reset take effect
 * only after that hand-off.
 */
package app.codec2;

import java.io.IOException;
import java.io.InputStream;

public final class PooledByteStream extends InputStream
{
    // CONSTRUCTOR

    public PooledByteStream(BufferPool source, InputStream inner, byte[] data, int start, int length)
    {
        super();
        this.source = source;
        this.inner = inner;
        this.data = data;
        this.start = start;
        this.length = length;
    }

    // METHODS

    public void releaseBuffer()
    {
        // Nulling data before the hand-back keeps a second call from returning the same array. The
        // array overwrites whatever the pool entry held, and with no pool only the reference is
        // dropped.
        if (this.data != null)
        {
            byte[] item;
            item = this.data;
            this.data = null;

            BufferPool pool;
            pool = this.source;
            if (pool != null)
            {
                if (pool.buffer == null) pool.buffer = BufferPool.newBuffer();
                PoolEntry entry;
                entry = pool.buffer;
                entry.data = item;
            }
        }
    }

    // METHODS

    public int available() throws IOException
    {
        if (this.data != null)
        {
            // length is an end index, not a count, so start 4 and length 10 leave 6 bytes.
            return this.length - this.start;
        }
        return this.inner.available();
    }

    public void close() throws IOException
    {
        this.releaseBuffer();
        this.inner.close();
    }

    public void mark(int readLimit)
    {
        if (this.data == null)
        {
            this.inner.mark(readLimit);
        }
    }

    public boolean markSupported()
    {
        // While buffered bytes remain, mark does nothing and reset is not forwarded, so marking is
        // reported as unsupported.
        return this.data == null && this.inner.markSupported();
    }

    public int read() throws IOException
    {
        if (this.data != null)
        {
            int value;
            value = (this.data[this.start++] & 0xFF);
            if (this.start >= this.length)
            {
                this.releaseBuffer();
            }
            return value;
        }
        return this.inner.read();
    }

    public void reset() throws IOException
    {
        if (this.data == null)
        {
            this.inner.reset();
        }
    }

    public long skip(long n) throws IOException
    {
        long total;
        total = 0L;
        if (this.data != null)
        {
            long available;
            available = this.length - this.start;
            // Example: with start 4 and length 10, skip(10) consumes the 6 buffered bytes,
            // releases the array and asks the inner stream to skip the other 4.
            if (available > n)
            {
                this.start += (int)n;
                return n;
            }
            else
            {
                this.releaseBuffer();
                total = (total + available);
                n = (n - available);
            }
        }
        if (n > 0) total = (total + this.inner.skip(n));
        return total;
    }

    public int read(byte[] dest) throws IOException
    {
        return this.read(dest, 0, dest.length);
    }

    public int read(byte[] dest, int offset, int count) throws IOException
    {
        if (this.data != null)
        {
            int available;
            available = this.length - this.start;
            // A read stops at the end of the buffered range and is not topped up from the inner
            // stream. With start 8, length 10 and count 5, it copies 2 bytes and returns 2.
            if (count > available) count = available;
            System.arraycopy(this.data, this.start, dest, offset, count);
            this.start += count;
            if (this.start >= this.length)
            {
                this.releaseBuffer();
            }
            return count;
        }
        return this.inner.read(dest, offset, count);
    }

    // FIELDS

    public final BufferPool source;
    public final InputStream inner;
    public byte[] data;
    public final int length;
    public int start;

}

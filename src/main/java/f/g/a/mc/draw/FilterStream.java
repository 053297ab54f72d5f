package f.g.a.mc.draw;

import lib.docs.engine.common.system.io.ByteStream;

/**
 * Forwards positioning, length, capability and read calls to the wrapped stream unchanged.
 */
public abstract class FilterStream extends ByteStream {

    public ByteStream inner;

    public FilterStream(ByteStream byteStream) {
        this.inner = byteStream;
    }

    @Override
    public void setLength(long j) throws Exception {
        this.inner.setLength(j);
    }

    @Override
    public void setPosition(long j) throws Exception {
        this.inner.setPosition(j);
    }

    @Override
    public long seek(long j, int i) throws Exception {
        return this.inner.seek(j, i);
    }

    @Override
    public boolean canRead() throws Exception {
        return this.inner.canRead();
    }

    @Override
    public void close() throws Exception {
        // Closing this stream also closes the wrapped stream.
        this.inner.close();
    }

    @Override
    public boolean canSeek() throws Exception {
        return this.inner.canSeek();
    }

    @Override
    public void flush() throws Exception {
        this.inner.flush();
    }

    @Override
    public boolean canWrite() throws Exception {
        return this.inner.canWrite();
    }

    @Override
    public long getLength() throws Exception {
        return this.inner.getLength();
    }

    @Override
    public long getPosition() throws Exception {
        return this.inner.getPosition();
    }

    /**
     * Unless a subclass overrides this, reads return the inner bytes unfiltered.
     */
    @Override
    public int read(byte[] bArr, int i, int i2) throws Exception {
        return this.inner.read(bArr, i, i2);
    }
}

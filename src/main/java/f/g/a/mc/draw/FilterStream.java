/*
 * Base for stream filters layered on another ByteStream: every member it overrides forwards
 * unchanged to inner, so a subclass overrides only the operations it transforms.
 */
package f.g.a.mc.draw;

import app.io2.ByteStream;

public abstract class FilterStream extends ByteStream {

    /**
     * The wrapped stream; position, length, flush and close all act on it directly.
     */
    public ByteStream inner;

    public FilterStream(ByteStream byteStream) {
        this.inner = byteStream;
    }

    @Override
    public void setLength(long j) {
        this.inner.setLength(j);
    }

    @Override
    public void setPosition(long j) {
        this.inner.setPosition(j);
    }

    @Override
    public long seek(long j, int i) {
        return this.inner.seek(j, i);
    }

    @Override
    public boolean canRead() {
        return this.inner.canRead();
    }

    @Override
    public void close() {
        this.inner.close();
    }

    @Override
    public boolean canSeek() {
        return this.inner.canSeek();
    }

    @Override
    public void flush() {
        this.inner.flush();
    }

    @Override
    public boolean canWrite() {
        return this.inner.canWrite();
    }

    @Override
    public long getLength() {
        return this.inner.getLength();
    }

    @Override
    public long getPosition() {
        return this.inner.getPosition();
    }

    @Override
    public int read(byte[] bArr, int i, int i2) {
        return this.inner.read(bArr, i, i2);
    }
}

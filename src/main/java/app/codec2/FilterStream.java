/*
 * Write-only pass-through stream: array writes, position and length go straight to the wrapped
 * target. Reading, seeking, setting the position and single-byte writes throw
 * IllegalStateException. It always reports more data and never end of file, and reset and flush do
 * nothing.
 */
package app.codec2;

public class FilterStream extends ByteStream2 {
    public ByteStream2 target;

    public FilterStream(ByteStream2 target) {        
        this.target = target;
    }    

    @Override
    public final long getPosition() throws Exception {        
        return this.target.getPosition();
    }

    @Override
    public final long getLength() throws Exception {        
        return this.target.getLength();
    }

    @Override
    public final int read(byte[] buffer, int offset, int count) {
        throw new IllegalStateException();
    }

    @Override
    public final void seek(long value) {
        throw new IllegalStateException();
    }

    @Override
    public final boolean hasMore() {
        return true;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws Exception {        
        this.target.write(buffer, offset, count);
    }

    @Override
    public void writeByte(byte ia) throws Exception {
        // Only array writes reach the target; a subclass must override this method to support
        // single bytes.
        throw new IllegalStateException();
    }

    @Override
    public final void setPosition(long pos) {
        throw new IllegalStateException();
    }

    @Override
    public final int readByte() {
        throw new IllegalStateException();
    }

    @Override
    public final long skip(long offset, int origin) {
        throw new IllegalStateException();
    }

    @Override
    public final void reset() {
        // empty body
    }

    @Override
    public final boolean isEof() {
        return false;
    }

    /**
     * The target is not flushed here; callers must flush it themselves.
     */
    @Override
    public final void flush() {
        // empty body
    }
}

/*
 * A write-only pass-through over another ByteStream, for subclasses that override write to encode
 * data before it reaches the target. Bulk writes go straight to the target, and length and
 * position report the target's values. Reads, seeking, resizing, repositioning and single-byte
 * writes throw InvalidOperationException.
 */
package app.imaging.codec;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.io2.ByteStream;

public class FilterStream extends ByteStream {

    /**
     * The destination for all output; this stream never flushes or closes it.
     */
    public final ByteStream target;


    public FilterStream(ByteStream target) {
        this.target = target;
    }


    @Override
    public boolean canRead() {
        return false;
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return true;
    }


    @Override
    public void flush() {
    }

    /**
     * Leaves the target open, so whoever supplied the target must close it.
     */
    @Override
    public void close() {
    }


    @Override
    public long length() {
        return target.length();
    }

    @Override
    public long position() {
        return target.position();
    }


    @Override
    public int read(byte[] buffer, int offset, int count) {
        throw new InvalidOperationException();
    }

    @Override
    public int readByte() {
        throw new InvalidOperationException();
    }


    @Override
    public long seek(long offset, int origin) {
        throw new InvalidOperationException();
    }

    @Override
    public void setLength(long value) {
        throw new InvalidOperationException();
    }

    @Override
    public void setPosition(long value) {
        throw new InvalidOperationException();
    }


    @Override
    public void write(byte[] buffer, int offset, int count) {
        target.write(buffer, offset, count);
    }

    @Override
    public void writeByte(byte value) {
        throw new InvalidOperationException();
    }

}

package app.codec2;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A stream over a file on disk, for reading and writing at any position. createFile makes the
 * file empty first.
 */
public final class FileStream2 extends ByteStream2 {
    public RandomAccessFile file;
    public String path;

    public FileStream2(String path, boolean truncate) throws IOException {
        this.path = path;
        this.file = new RandomAccessFile(path, "rw");
        if (truncate) {
            this.file.setLength(0);
        }
    }

    @Override
    public int readByte() throws Exception {
        return this.file.read();
    }

    @Override
    public void writeByte(byte b) throws Exception {
        this.file.write(b);
    }

    @Override
    public long getPosition() throws Exception {
        return this.file.getFilePointer();
    }

    @Override
    public void setPosition(long pos) throws Exception {
        this.file.seek(pos);
    }

    @Override
    public long getLength() throws Exception {
        return this.file.length();
    }

    @Override
    public void reset() throws Exception {
        this.file.seek(0);
    }

    @Override
    public void seek(long offset) throws Exception {
        this.file.seek(offset);
    }

    /** fromWhere 0 counts from the start, 1 from the position, 2 from the end. */
    @Override
    public long skip(long offset, int fromWhere) throws Exception {
        long base = fromWhere == 0 ? 0 : fromWhere == 1 ? this.file.getFilePointer() : this.file.length();
        this.file.seek(base + offset);
        return this.file.getFilePointer();
    }

    @Override
    public boolean hasMore() throws Exception {
        return this.file.getFilePointer() < this.file.length();
    }

    @Override
    public boolean isEof() throws Exception {
        return !hasMore();
    }

    @Override
    public int read(byte[] b, int off, int len) throws Exception {
        int count = this.file.read(b, off, len);
        return count < 0 ? 0 : count;
    }

    @Override
    public void write(byte[] b, int off, int len) throws Exception {
        this.file.write(b, off, len);
    }

    @Override
    public void flush() throws IOException {
        this.file.getFD().sync();
    }

    @Override
    public void close() throws Exception {
        this.file.close();
    }

    /** The whole content of the file, wherever the position stands. */
    public byte[] getBuffer() throws Exception {
        long position = this.file.getFilePointer();
        byte[] content = new byte[(int) this.file.length()];
        this.file.seek(0);
        this.file.readFully(content);
        this.file.seek(position);
        return content;
    }
}

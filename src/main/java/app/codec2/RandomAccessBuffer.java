/*
 * Implements DataInput and DataOutput over a RandomAccessFile through one 4096-byte window that
 * holds the file bytes from bufferStart up to bufferEnd, while position is the logical file
 * pointer. Reads and writes work on the window and call seek to move it when position leaves it.
 * Buffered bytes reach the file only through flush, which seek also calls when it moves a dirty
 * window. Multi-byte values are big-endian.
 */
package app.codec2;

import app.helpers.Calculations;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UTFDataFormatException;

public final class RandomAccessBuffer
        implements DataInput, DataOutput {

    public int mode;
    
    /**
     * File offset of buffer[0].
     */
    public long bufferStart;

    /**
     * File offset just past the last valid buffered byte; bufferLength is kept equal to bufferEnd
     * minus bufferStart.
     */
    public long bufferEnd;

    /**
     * Logical file pointer; it may lie outside the window until the next access reloads the
     * window.
     */
    public long position;

    public byte[] buffer;

    /**
     * Set when the last window load read no bytes; reads beyond the window then return -1 instead
     * of reloading.
     */
    public boolean endOfFile;

    /**
     * True while the window holds bytes not yet written to the file.
     */
    public boolean dirty;

    public int bufferLength;

    public RandomAccessFile file;

    public RandomAccessBuffer(File src, String opt) throws IOException {
        
        this.dirty = false;
        
        String path = src.getPath();
        
        // mode bits: 1 = read, 2 = write, 4 = recreate
        int c = "r".equals(opt) ? 1 : "rw".equals(opt) ? 3 : 0;
        
        this.mode = c;
        if ((c & 4) > 0) {
            this.mode = c | 2;
        }

        File file = new File(path);
        
        if ((this.mode & 2) > 0) {
            file.exists(); 
        }
 
        
        if ((this.mode & 4) > 0 && file.exists()) {
        	if (!file.delete())throw new IOException(Calculations.concatPair("Failed to delete ", path));
        }
        
        
        String access;
        
        // Read-only mode needs an existing file; in "rw" mode RandomAccessFile creates a missing
        // one.
        if (this.mode == 1 && !Calculations.fileExists(path)) {
            throw new FileNotFoundException(path);
        } 
        
        if ((this.mode & 2) > 0) {
            access = "rw";
        } else {
            access = "r";
        }
      
        
        this.file = new RandomAccessFile(path, access);
        
 
        // The window starts empty, so the first access loads it through seek.
        this.bufferEnd = this.bufferStart = 0;
        this.position = 0L;
        
        this.bufferLength = 0;
        this.buffer = new byte[4096];
        this.endOfFile = false;
    }

	/**
	 * Writes the window back at bufferStart only when it is dirty; the window itself stays where
	 * it is.
	 */
	public final void flush() throws IOException {
        if (this.dirty) {
            this.file.seek(this.bufferStart);
            this.file.write(this.buffer, 0, this.bufferLength);
            this.dirty = false;
        }
    }

    /**
     * Buffered writes past the end of the file are not on disk yet, so the larger of the two
     * lengths is reported.
     */
    public final long length() throws IOException {
        long fl = this.file.length();
        if (fl < this.bufferEnd) {
            fl = this.bufferEnd;
        }
        return fl;
    }

    public final void seek(long offset) throws IOException {
        // Offsets inside [bufferStart, bufferEnd) only move position; an offset equal to bufferEnd
        // also reloads the window.
        if (offset < this.bufferStart || offset >= this.bufferEnd) {
            if (this.dirty) {
                flush();
            }
            this.bufferEnd = this.bufferStart = this.position = offset;
            byte[] buffer = this.buffer;
            int l = buffer.length;
            this.file.seek(offset);
            // Reloads up to 4096 bytes at offset. For example, in a 6000-byte file seek(5000)
            // gives a window from 5000 to 6000, and a read that returns -1 past the end leaves the
            // window empty with endOfFile set.
            if ((this.bufferLength = this.file.read(buffer, 0, l)) < 0) {
                this.bufferLength = 0;
                this.endOfFile = true;
            } else {
                this.endOfFile = false;
            }
            this.bufferEnd += (long) this.bufferLength;
        } else {
            this.position = offset;
        }
    }

    /**
     * Copies up to len bytes and returns the count, or -1 when nothing is left at end of file; it
     * may return fewer than len, so readFully loops over it.
     */
    public final int readBuffered(byte[] bytes, int off, int len)
            throws IOException {
        int av, l;
        // Reloads until bytes are available at position or end of file is reached.
        while (true) {
            av = (int) ( this.bufferEnd - this.position );
            if (av > 0) break;
            if (this.endOfFile) return -1;
            long offset = this.position;
            seek(offset);
        }
        if (av >= len) av = len;
        System.arraycopy(this.buffer, (int) ( this.position - this.bufferStart
                                              ), bytes, off, av);
        off += av;
        this.position += (long) av;
        // A remainder larger than the buffer is read straight from the file, bypassing the window;
        // a smaller one reloads the window and copies from it. For example, with 100 bytes left
        // and len 300, it copies 100, reloads, then copies 200.
        if (av < len) {
            l = len - av;
            if (l > this.buffer.length) {
                this.file.seek(this.position);
                l = this.file.read(bytes, off, l);
            } else {
                long offset = this.position;
                seek(offset);
                if (this.endOfFile) {
                    l = -1;
                } else {
                    if (l > this.bufferLength) {
                        l = this.bufferLength;
                    }
                    System.arraycopy(this.buffer, 0, bytes, off, l);
                }
            }
            // A -1 from the second read is not counted, so the bytes already copied are still
            // returned.
            if (l > 0) {
                this.position += (long) l;
                av += l;
            }
        }
        return av;
    }

    public final void writeBuffered(byte[] b, int off, int len)
            throws IOException {

        // Writes shorter than the buffer go through the window; longer ones flush, empty the
        // window and go straight to the file.
        if (len < this.buffer.length) {
        	
        	int av = 0;
        	int l = 0;
            // The space left runs to the window's full capacity, not just to bufferEnd, so writes
            // may extend the window; a position before bufferStart leaves no space.
            if (this.position >= this.bufferStart) {
            			av = (int) ( this.bufferStart + (long) this.buffer.length
                                                    - this.position );
            }
            if (av > 0) {
                l = av > len ? len : av;
                System.arraycopy(b, off, this.buffer, (int) ( this.position
                                                              - this.bufferStart ), l);
                this.dirty = true;
                long end = this.position + (long) l;
                if (end <= this.bufferEnd) {
                    end = this.bufferEnd;
                }
                this.bufferEnd = end;
                this.bufferLength = (int) ( this.bufferEnd - this.bufferStart );
                this.position += (long) l;
            }
            // The leftover goes into a fresh window at position. For example, with bufferStart 0,
            // position 4000 and len 200, 96 bytes are copied above, then seek(4096) flushes and
            // the other 104 are copied here.
            if (l < len) {
                long offset = this.position;
                seek(offset);
                System.arraycopy(b, off + l, this.buffer, (int) ( this.position
                                                                   - this.bufferStart ), len - l);
                this.dirty = true;
                long end = this.position + (long) ( len - l );
                if (end <= this.bufferEnd) {
                    end = this.bufferEnd;
                }
                this.bufferEnd = end;
                this.bufferLength = (int) ( this.bufferEnd - this.bufferStart );
                this.position += (long) ( len - l );
            }
        } else {
            flush();
            // Emptying the window stops later reads from returning bytes that the direct write
            // replaced.
            this.bufferEnd = this.bufferStart = (long) ( this.bufferLength = 0 );
            this.file.seek(this.position);
            this.file.write(b, off, len);
            this.position += (long) len;
        }
    }

    /**
     * Returns the next byte as 0 to 255, or -1 at end of file, loading the window when position
     * reaches bufferEnd.
     */
    public final int read() throws IOException {
        for (;;) {
            if (this.position < this.bufferEnd) {
                byte[] buffer = this.buffer;
                long offset = this.position;
                this.position = offset + 1L;
                return buffer[(int) ( offset - this.bufferStart ) ] & 255;
            }
            if (this.endOfFile) {
                return -1;
            }
            seek(this.position);
        }
    }

    @Override
    public final boolean readBoolean() throws IOException {
        int ch = this.read();
        if (ch < 0) throw new EOFException();
        return ch != 0;
    }

    @Override
    public final byte readByte() throws IOException {
        int ch = this.read();
        if (ch < 0) throw new EOFException();
        return (byte) ch;
    }

    @Override
    public final char readChar() throws IOException {
        int ch1 = this.read();
        int ch2 = this.read();
        // ORing the two results gives a negative value if either read hit end of file.
        if ((ch1 | ch2) < 0) throw new EOFException();
        return (char) ( ( ch1 << 8 ) + ( ch2 << 0 ) );
    }

    @Override
    public final double readDouble() throws IOException {
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public final float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public final void readFully(byte[] buffer) throws IOException {
        readFully(buffer, 0, buffer.length);
    }

    @Override
    public final void readFully(byte[] bytes, int off, int len)
            throws IOException {
        int n = 0;
        while (n < len) {
            int count = readBuffered(bytes, off + n, len - n);
            if (count < 0) throw new EOFException();
            n += count;
        }
    }

    @Override
    public final int readInt() throws IOException {
        int ch1 = this.read();
        int ch2 = this.read();
        int ch3 = this.read();
        int ch4 = this.read();
        if (( ch1 | ch2 | ch3 | ch4 ) < 0) throw new EOFException();
        // Big-endian: the bytes 00 00 01 02 give 258.
        return ( ch1 << 24 ) + ( ch2 << 16 ) + ( ch3 << 8 ) + ( ch4 << 0 );
    }

    @Override
    public final String readLine() throws IOException {
        StringBuffer input = new StringBuffer();
        int c;
        for (;;) {
            c = this.read();
            // Stops at '\n' (10), which is dropped; every other byte, '\r' included, becomes one
            // char.
            if (c == -1 || c == 10) {
                break;
            }
            input.append( (char) c );
        }
        // Returns null only when end of file is hit before any byte is read.
        if (c == -1 && input.length() == 0) {
            return null;
        }
        return input.toString();
    }

    @Override
    public final long readLong() throws IOException {
        return ( (long) readInt() << 32 ) + ( (long) readInt() & 0xFFFFFFFFL );
    }

    @Override
    public final short readShort() throws IOException {
        int ch1 = this.read();
        int ch2 = this.read();
        if (( ch1 | ch2 ) < 0) throw new EOFException();
        return (short) ( ( ch1 << 8 ) + ( ch2 << 0 ) );
    }

    @Override
    public final String readUTF() throws IOException {
        // Reads a two-byte length and then modified UTF-8 data, as DataInputStream does.
        return DataInputStream.readUTF(this);
    }

    @Override
    public final int readUnsignedByte() throws IOException {
        int ch = this.read();
        if (ch < 0) throw new EOFException();
        return ch;
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        int ch1 = this.read();
        int ch2 = this.read();
        if (( ch1 | ch2 ) < 0) throw new EOFException();
        return ( ch1 << 8 ) + ( ch2 << 0 );
    }

    @Override
    public final int skipBytes(int n) throws IOException {
        // Always reports n, even past end of file, where seeking leaves an empty window.
        seek(this.position + (long) n);
        return n;
    }

    @Override
    public final String toString() {
        return "fp=" + this.position + ", bs=" + this.bufferStart + ", de="
               + this.bufferEnd + ", ds=" + this.bufferLength + ", bl="
               + this.buffer.length + ", m=" + this.mode + ", bm="
               + this.dirty;
    }

    @Override
    public final void write(int b) throws IOException {
        // Moves the window so that position falls within its capacity; one seek is enough because
        // seek starts the window at position.
        while (this.position < this.bufferStart || this.position >= this.buffer.length
                                                   + this.bufferStart) {
            seek(this.position);
        }

        this.buffer[(int) ( this.position - this.bufferStart ) ] = (byte) b;
        this.dirty = true;
        // Writing at or past bufferEnd grows the valid range by one byte.
        if (this.position >= this.bufferEnd) {
            this.bufferLength++;
            this.bufferEnd++;
        }
        this.position++;
    }

    @Override
    public final void write(byte[] b) throws IOException {
        writeBuffered(b, 0, b.length);
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        writeBuffered(b, off, len);
    }

    @Override
    public final void writeBoolean(boolean v) throws IOException {
        write(v ? 1 : 0);
    }

    @Override
    public final void writeByte(int v) throws IOException {
        write(v);
    }

    @Override
    public final void writeBytes(String s) throws IOException {
        int len = s.length();
        for (int i = 0; i < len; i++ ) {
            // Keeps only the low 8 bits of each char.
            write( (byte) s.charAt(i) );
        }
    }

    @Override
    public final void writeChar(int v) throws IOException {
        write( ( v >>> 8 ) & 255);
        write( ( v >>> 0 ) & 255);
    }

    @Override
    public final void writeChars(String s) throws IOException {
        int len = s.length();
        for (int i = 0; i < len; i++ ) {
            char v = s.charAt(i);
            // Each char is written high byte first.
            write( ( v >>> 8 ) & 255);
            write( ( v >>> 0 ) & 255);
        }
    }

    @Override
    public final void writeDouble(double v) throws IOException {
        writeLong(Double.doubleToLongBits(v));
    }

    @Override
    public final void writeFloat(float v) throws IOException {
        writeInt(Float.floatToIntBits(v));
    }

    @Override
    public final void writeInt(int v) throws IOException {
        write( ( v >>> 24 ) & 255);
        write( ( v >>> 16 ) & 255);
        write( ( v >>> 8 ) & 255);
        write( ( v >>> 0 ) & 255);
    }

    @Override
    public final void writeLong(long v) throws IOException {
        write( (int) ( v >>> 56 ) & 255);
        write( (int) ( v >>> 48 ) & 255);
        write( (int) ( v >>> 40 ) & 255);
        write( (int) ( v >>> 32 ) & 255);
        write( (int) ( v >>> 24 ) & 255);
        write( (int) ( v >>> 16 ) & 255);
        write( (int) ( v >>> 8 ) & 255);
        write( (int) ( v >>> 0 ) & 255);
    }

    @Override
    public final void writeShort(int v) throws IOException {
        write( ( v >>> 8 ) & 255);
        write( ( v >>> 0 ) & 255);
    }

    @Override
    public final void writeUTF(String s) throws IOException {
        int strlen = s.length();
        int utflen = 0;
        for (int i = 0; i < strlen; i++ ) {
            int c = s.charAt(i);
            // Char 0 counts as two bytes, because modified UTF-8 encodes it as 192, 128.
            if (c > 0 && c <= 127) {
                utflen++;
            } else if (c > 2047) {
                utflen += 3;
            } else {
                utflen += 2;
            }
        }
        // The length is checked before any byte is written, so an oversized string writes nothing.
        if (utflen > 65535) throw new UTFDataFormatException();
        write(utflen >>> 8 & 255);
        write(utflen >>> 0 & 255);
        for (int i = 0; i < strlen; i++ ) {
            int c = s.charAt(i);
            if (c > 0 && c <= 127) {
                write(c);
            } else if (c > 2047) {
                write(224 | ( c >> 12 ) & 15);
                write(128 | ( c >> 6 ) & 63);
                write(128 | ( c >> 0 ) & 63);
            } else {
                // For example, 0xE9 becomes 0xC3 0xA9.
                write(192 | ( c >> 6 ) & 31);
                write(128 | ( c >> 0 ) & 63);
            }
        }
    }
}

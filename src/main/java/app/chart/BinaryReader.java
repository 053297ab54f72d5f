package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.io2.ByteStream;
import com.aspose.cells.CellsException;

/**
 * The corrupted flag is sticky: one short read makes every later read throw.
 */
public class BinaryReader
{
    public ByteStream source;
    public boolean corrupted;
    /** Set once a read or seek leaves the position at the end of the stream. */
    public boolean atEnd;
    
    public BinaryReader(final ByteStream source) {
        this.corrupted = false;
        this.source = source;
        this.atEnd = source.canSeek() && source.getPosition() >= source.getLength();
    }
    
    public int readBytes(final byte[] array) throws Exception {
        if (this.corrupted) {
            throw new CellsException(6, "File is corrupted.");
        }
        final int read = this.source.read(array, 0, array.length);
        // A short read still returns the count it got; the exception comes on the next call.
        if (read < array.length) {
            this.corrupted = true;
        }
        this.atEnd = this.source.getPosition() >= this.source.getLength();
        return read;
    }
    
    public int readShort(final byte[] array) throws Exception {
        if (this.corrupted) {
            throw new CellsException(6, "File is corrupted.");
        }
        // The two bytes are decoded even after a short read; only the next call throws.
        if (this.source.read(array, 0, 2) < 2) {
            this.corrupted = true;
        }
        this.atEnd = this.source.getPosition() >= this.source.getLength();
        return ByteUtil.readShort(array, 0);
    }
    
    public void seek(final int n) throws Exception {
        this.source.seek(n, 1);
        this.atEnd = this.source.getPosition() >= this.source.getLength();
    }

    /** The type of the next record: its first 16-bit value. */
    public int readRecordType(final byte[] array) throws Exception {
        return readShort(array);
    }

    /** Form of readRecordType used by the record readers: the type of the next record. */
    public int nextRecord(final byte[] array) throws Exception {
        return readRecordType(array);
    }

    public void skip(final int n) throws Exception {
        seek(n);
    }
}

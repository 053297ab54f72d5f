package app.chart;

import app.io2.ByteStream;
import com.aspose.cells.CellsException;
import f.g.a.mc.draw.ByteUtil;

/**
 * The record being read from a BIFF stream: recordLength bytes in data, read on from position;
 * a record that goes on in a CONTINUE record is read on with fillBuffer.
 */
public class BiffStream {
    public ByteStream input;
    public byte[] header = new byte[4];
    public int recordLength;
    public int position;
    public byte[] data = new byte[8228];

    public BiffStream(ByteStream input) {
        this.input = input;
    }

    /**
     * Reads the next record's type and length; the type is returned.
     */
    public int readTypeCode() {
        input.read(header, 0, 4);
        recordLength = ByteUtil.readUnsignedShort(header, 2);
        return ByteUtil.readUnsignedShort(header, 0);
    }

    /**
     * Reads the bytes of the record whose header readTypeCode read, from its first byte on.
     */
    public void skipRecordHeader() {
        position = 0;
        if (recordLength > 0 && input.read(data, 0, recordLength) == 0) {
            throw new CellsException(18, "File is corrupted.");
        }
    }

    /**
     * Moves on to the next record, the one that carries the rest of this one.
     */
    public void fillBuffer() {
        readTypeCode();
        skipRecordHeader();
    }

    /**
     * A string: its character count (two bytes when wide, else one), an option byte (bit 0 set:
     * two bytes a character) and the characters; where they go on in the next record, that one
     * starts with a new option byte.
     */
    public String readString(boolean wide) {
        if (position == recordLength) {
            fillBuffer();
        }
        int count = data[position++] & 0xFF;
        if (wide) {
            if (position == recordLength) {
                fillBuffer();
            }
            count |= (data[position++] & 0xFF) << 8;
        }
        if (position == recordLength) {
            fillBuffer();
        }
        boolean twoBytes = (data[position++] & 1) != 0;
        StringBuilder text = new StringBuilder(count);
        while (text.length() < count) {
            if (position == recordLength) {
                fillBuffer();
                twoBytes = (data[position++] & 1) != 0;
            }
            if (twoBytes) {
                text.append((char) ((data[position] & 0xFF) | (data[position + 1] & 0xFF) << 8));
                position += 2;
            } else {
                text.append((char) (data[position++] & 0xFF));
            }
        }
        return text.toString();
    }
}

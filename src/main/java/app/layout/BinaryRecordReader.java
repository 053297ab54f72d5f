package app.layout;

import app.codec2.BinaryReader2;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the optional fields of a forms control stream after its property mask: the data block of
 * 1, 2 and 4 byte values, each aligned to its own size from the start of the block, then the extra
 * data block of sizes and strings, aligned to 4 bytes. A field is present only when its bit is set
 * in flags; each value read is stored in target under its key, except under NO_KEY.
 */
public final class BinaryRecordReader {
    /** Key of values that are only returned, such as the lengths of the strings read later. */
    public static final int NO_KEY = 31999;

    public BinaryReader2 reader;
    public AttributeSet4 target;
    public int flags;
    /** Stream position where the data block starts; alignment is counted from here. */
    public long start;

    public BinaryRecordReader(BinaryReader2 reader, AttributeSet4 target) throws Exception {
        this.reader = reader;
        this.target = target;
        this.start = reader.getSource().getPosition();
    }

    /** Skips the padding bytes up to the next multiple of size from the block start. */
    public final void align(int size) throws Exception {
        long offset = reader.getSource().getPosition() - start;
        for (long pad = (size - offset % size) % size; pad > 0; pad--) {
            reader.readByte();
        }
    }

    /** Reads an unsigned value of size bytes when flag is set; 0 when it is not. */
    public final int readInt(int flag, int size, int key) throws Exception {
        if ((flags & flag) == 0) {
            return 0;
        }
        align(size);
        int value = size == 1 ? reader.readByte() & 0xFF : size == 2 ? reader.readShort() & 0xFFFF : reader.readInt();
        store(key, value);
        return value;
    }

    /** Reads a string whose length came from the data block; bit 31 of length marks one byte a character. */
    public final void readString(int flag, int length, int key) throws Exception {
        if ((flags & flag) != 0) {
            store(key, readCountedString(length));
        }
    }

    /** Reads a width and height pair of the extra data block. */
    public final void readRecord(int flag, int key) throws Exception {
        if ((flags & flag) != 0) {
            align(4);
            int width = reader.readInt();
            store(key, new IntSize(width, reader.readInt()));
        }
    }

    /** Reads count strings of the extra data block, each after its own length. */
    public final void readStringList(int flag, ArrayList<String> list, int count) throws Exception {
        if ((flags & flag) != 0) {
            for (int i = 0; i < count; i++) {
                align(4);
                list.add(readCountedString(reader.readInt()));
            }
        }
    }

    public final String readCountedString(int length) throws Exception {
        align(4);
        byte[] bytes = reader.readBytes(length & 0x7FFFFFFF);
        String text = new String(bytes, (length & 0x80000000) != 0 ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16LE);
        align(4);
        return text;
    }

    private void store(int key, Object value) {
        if (key != NO_KEY) {
            target.setAttribute(key, value);
        }
    }
}

package ppt.records;

import app.io2.BinaryReader;

/**
 * The spelling state of a text run, read from one 16-bit word: bit 0, bit 1 and bit 2.
 */
public class RecordFlags {
    public boolean flagOne;
    public boolean flagTwo;
    public boolean flagFour;

    public RecordFlags(BinaryReader reader) {
        int bits = reader.readUInt16();
        flagOne = (bits & 1) != 0;
        flagTwo = (bits & 2) != 0;
        flagFour = (bits & 4) != 0;
    }
}

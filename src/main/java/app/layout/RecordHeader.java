/*
 * Parses a fixed-size record header from a binary reader in strict order: three single bytes, two
 * flag bytes, one skipped byte, then five shorts of which the second is skipped. The reader must
 * start at the header and ends just past it.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class RecordHeader
{
    public byte kind;
    public byte subKind;
    public byte level;
    public boolean hasFlagA;
    public boolean hasFlagB;
    public int widthValue;
    public int heightValue;
    public int offsetA;
    public int offsetB;

    public RecordHeader(BinaryReader2 reader) throws Exception {
        this.kind = reader.readByte();
        this.subKind = reader.readByte();
        this.level = reader.readByte();

        // Masking with 0xFF makes the byte unsigned before the bit tests; for example, 0x0C
        // contains both 4 and 8, so hasFlagA and hasFlagB are both true.
        int flags = reader.readByte() & 0xFF;
        this.hasFlagA = (flags & 4) != 0;
        this.hasFlagB = (flags & 8) != 0;
        boolean flag10 = (flags & 16) != 0;
        boolean flag20 = (flags & 32) != 0;
        boolean flag40 = (flags & 64) != 0;
        boolean flag80 = (flags & 128) != 0;

        int flags2 = reader.readByte() & 0xFF;
        boolean flag1 = (flags2 & 1) != 0;
        boolean flag2 = (flags2 & 2) != 0;
        boolean flag4 = (flags2 & 4) != 0;

        reader.readByte();

        this.widthValue = reader.readShort();
        reader.readShort();
        this.heightValue = reader.readShort();
        this.offsetA = reader.readShort();
        this.offsetB = reader.readShort();
    }
}

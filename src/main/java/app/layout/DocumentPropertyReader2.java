/*
 * Reads a property block from a binary stream: two shorts, then a 32-bit flag word that is handed
 * to a record reader, which fills the element's buffer.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class DocumentPropertyReader2 extends BufferedElement {
    public DocumentPropertyReader2(BinaryReader2 source) throws Exception {
        source.readShort();
        source.readShort();
        int flags = (int) (source.readInt() & 0xffffffffL);

        BinaryRecordReader reader = new BinaryRecordReader(source, buffer);
        reader.flags = flags;

        // The first argument of each call is one bit of flags; bit 8 goes to readRecord and bit 16
        // has no call.
        reader.readInt(1, 4, 31000);
        reader.readInt(2, 4, 31005);
        reader.readInt(4, 4, 31010);
        reader.readInt(32, 4, 31160);
        reader.readInt(64, 4, 31165);
        reader.readInt(128, 4, 31170);
        reader.readInt(256, 4, 31175);
        reader.readInt(512, 4, 31180);
        reader.readInt(1024, 4, 31185);
        reader.readInt(2048, 4, 31190);
        reader.readInt(4096, 4, 31195);
        reader.readInt(8192, 2, 31070);
        reader.readInt(16384, 1, 31045);
        reader.readRecord(8, 31025);
    }
}

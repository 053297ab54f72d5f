/*
 * Reads one record whose fields are gated by a flag word. Two shorts are skipped, an unsigned
 * 32-bit flag word is read, and a BinaryRecordReader is given the stream, the shared buffer and
 * those flags. Each readInt call then passes a single-bit mask and two further numbers.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class FlagReader extends BufferedElement {

    public FlagReader(BinaryReader2 reader) throws Exception {
        reader.readShort();
        reader.readShort();
        // The mask keeps the low 32 bits. The cast to int can make the value negative when bit 31
        // is set, but no mask below tests that bit.
        int flags = (int) (reader.readUnsignedInt() & 0xffffffffL);

        BinaryRecordReader r = new BinaryRecordReader(reader, buffer);
        r.flags = flags;

        r.readInt(    1, 4, 31000);
        r.readInt(    2, 4, 31005);
        r.readInt(    4, 4, 31010);
        r.readInt(   16, 1, 31045);
        r.readInt(   32, 4, 31160);
        r.readInt(   64, 4, 31165);
        r.readInt(  128, 4, 31170);
        r.readInt(  512, 4, 31175);
        r.readInt( 1024, 4, 31180);
        r.readInt( 2048, 4, 31185);
        r.readInt( 4096, 4, 31186);
        r.readInt( 8192, 4, 31190);
        r.readInt(16384, 2, 31490);
        r.readInt(32768, 2, 31195);
        r.readInt(65536, 2, 31070);

        // Bit 8 is passed as the masked value, either 0 or 8, rather than as a mask to test.
        r.readRecord(flags & 8, 31025);
    }
}

package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;

public final class ShortPair2 implements Writable {
    /**
     * First value, read as an unsigned 16-bit number.
     */
    public int first;

    /**
     * Second value, read as a signed 16-bit number.
     */
    public int second;

    public ShortPair2() {}

    /**
     * Reads both values from the given reader.
     *
     * @param reader the reader to read the two 16-bit values from.
     * @throws Exception if reading fails.
     */
    public ShortPair2(final BinaryReader2 reader) throws Exception {
        // Masking keeps the first value in 0 to 65535. The second stays sign-extended, in -32768
        // to 32767.
        this.first = (reader.readShort() & 0xFFFF);
        this.second = reader.readShort();
    }

    /**
     * Writes both values as 16-bit numbers.
     *
     * @param destination the writer to write the values to.
     * @throws Exception if writing fails.
     */
    @Override
    public void writeTo(final DataWriter destination) throws Exception {
        // The casts keep the low 16 bits, so values round-trip: 65535 is written as (short)-1 and
        // read back as 65535.
        destination.writeShort((short)this.first);
        destination.writeShort((short)this.second);
    }
}

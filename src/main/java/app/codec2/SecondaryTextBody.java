/*
 * Holds a record body read as a chain of property entries, plus optional secondary bytes.
 * readProperties keeps reading entries while each control value has flag 32 and stores every entry
 * in primaryData with its two leading shorts byte-swapped. It takes hasSecondary from flag 256 of
 * the last control value. write emits the header, primaryData and, when hasSecondary is set,
 * secondaryData preceded by its length.
 */
package app.codec2;

public final class SecondaryTextBody extends Glyph {
    public boolean hasSecondary;
    public byte[] primaryData;
    public byte[] secondaryData;

    @Override
    public final void write(CharStringWriter publisher) throws Exception {
        writeHeader(publisher);
        publisher.out.sink.write(this.primaryData, 0, this.primaryData.length);
        // secondaryData must be non-null whenever hasSecondary is true.
        if (this.hasSecondary) {
            publisher.writeShort(this.secondaryData.length);
            publisher.out.sink.write(this.secondaryData, 0, this.secondaryData.length);
        }
    }

    public final void readProperties(StreamReader stream) throws Exception {
        ByteBuffer2 properties = new ByteBuffer2(0);
        try {
            DataWriter binary = new DataWriter(properties);
            short controlShort;
            do {
                controlShort = stream.readShort();
                short header = stream.readShort();
                // The payload is 2 bytes, plus 2 with flag 1, plus 2, 4 or 8 for the first of
                // flags 8, 64 and 128 that is set; flags 1 and 64 together give 8.
                int num = 2;
                if (FieldOps2.hasFlag(controlShort, (short) 1)) {
                    num = 2 + 2;
                }
                if (FieldOps2.hasFlag(controlShort, (short) 8)) {
                    num += 2;
                } else if (FieldOps2.hasFlag(controlShort, (short) 64)) {
                    num += 4;
                } else if (FieldOps2.hasFlag(controlShort, (short) 128)) {
                    num += 8;
                }
                byte[] payload = stream.readBytes(num);
                binary.writeShort(FieldOps2.swapBytes((short) (65535 & controlShort)));
                binary.writeShort(FieldOps2.swapBytes((short) (65535 & header)));
                binary.sink.write(payload, 0, payload.length);
            } while (FieldOps2.hasFlag(controlShort, (short) 32));
            this.hasSecondary = FieldOps2.hasFlag(controlShort, (short) 256);
            this.primaryData = properties.toByteArray();
        } finally {
            properties.close();
        }
    }
}

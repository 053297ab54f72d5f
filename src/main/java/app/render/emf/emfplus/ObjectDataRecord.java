/*
 * Wraps a raw byte array, such as the bytes ImageRecord embeds, behind a 20-byte header of four
 * zero words and a present word. It then pads the data with zero bytes to a multiple of 4.
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;

@SuppressWarnings("WeakerAccess")
public class ObjectDataRecord extends EmfPlusRecord {

    public byte[] data;
    /**
     * The constructor always sets this to true, so the last header word written is 1.
     */
    public boolean present = false;

    public ObjectDataRecord(byte[] bytes) {
        present = true;
        data = bytes;
    }

    @Override
    public int getType() {
        return 0x4008;
    }

    @Override
    public int getSize() {
        // a fixed 20-byte header + variable length and padding
        return 20 + data.length + (4 - data.length % 4) % 4;
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        // fixed header is all zeros except the last field
        long zero = 0;
        writer.writeUInt32(zero);
        writer.writeUInt32(zero);
        writer.writeUInt32(zero);
        writer.writeUInt32(zero);
        writer.writeUInt32((long) (present ? 1 : 0));
        writer.writeByteArray(data);
        // optional padding
        int padding = (4 - data.length % 4) % 4;
        // For example, 10 data bytes need (4 - 2) % 4 = 2 pad bytes, and 12 need (4 - 0) % 4 = 0;
        // the outer % 4 turns 4 into 0.
        while (padding > 0) {
            writer.prepareRawWrite();
            writer.write(0);
            padding -= 1;
        }
        // This is the same total that getSize computes.
        return 20 + (4 - data.length % 4) % 4 + data.length;
    }
}

/*
 * Writes an object record of type 7 whose 60-byte payload is fixed. It holds the signature and the
 * constant 0x00004C04, then thirteen 32-bit fields that are zero except an int 1 in the fourth and
 * 1.0f in the tenth. Only the slot passed to the constructor varies the output.
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;

public class MatrixRecord extends EmfPlusObjectRecord {

    public MatrixRecord(int slot) {
        super(slot);
    }

    @Override
    public int getObjectType() {
        return 7;
    }

    @Override
    public int getPayloadSize() {
        return 60;
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        // Fifteen 4-byte fields make up the 60 bytes that getPayloadSize reports, so adding or
        // dropping a write must change both.
        int size = 12 + getPayloadSize();
        writeWithHeader(writer);
        long zero = 0;
        writer.writeInt32(0xDBC01002);
        writer.writeInt32(0x00004C04);
        writer.writeUInt32(zero);
        writer.writeUInt32(zero);
        writer.writeUInt32(zero);
        writer.writeInt32(1);
        writer.writeUInt32(zero);
        writer.writeFloat(0f);
        writer.writeUInt32(zero);
        writer.writeFloat(0f);
        writer.writeFloat(0f);
        writer.writeFloat(1f);
        writer.writeUInt32(zero);
        writer.writeUInt32(zero);
        writer.writeUInt32(zero);
        return size;
    }
}

package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;

@SuppressWarnings("WeakerAccess")
public class BrushPenRecord extends EmfPlusObjectRecord {

    public PenDataRecord pen;
    public CompressedStringRecord brush;

    public BrushPenRecord(int slot, PenDataRecord source, CompressedStringRecord paint) {
        super(slot);
        pen = source;
        brush = paint;
    }

    @Override
    public int getObjectType() {
        return 2;
    }

    @Override
    public int getPayloadSize() {
        // Signature and zero field, then the pen data
        // Another signature and zero field, then the brush color
        return 8 + pen.getSize() + 8 + ((IntValueRecord) brush).getSize();
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        int size = 12 + getPayloadSize();

        writeWithHeader(writer);
        long signature = 0xDBC01002;
        long zero = 0;
        writer.writeUInt32(signature);
        writer.writeUInt32(zero);
        // Follow embedded PenData with header and data
        pen.writeTo(writer);
        // Follow embedded brush color
        writer.writeUInt32(signature);
        writer.writeUInt32(zero);
        writer.writeInt32(((IntValueRecord) brush).value);

        return size;
    }
}

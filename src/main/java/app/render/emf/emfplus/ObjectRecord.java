/*
 * Defines an object of type 1 that holds a single color. After the object header it writes the
 * signature, a zero word and the ARGB value, a 12-byte payload.
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;

@SuppressWarnings("WeakerAccess")
public class ObjectRecord extends EmfPlusObjectRecord {

    public CompressedStringRecord payload;

    public ObjectRecord(int slot, CompressedStringRecord source) {
        super(slot);
        payload = source;
    }

    @Override
    public int getObjectType() {
        return 1;
    }

    @Override
    public int getPayloadSize() {
        // The cast requires payload to be an IntValueRecord; any other CompressedStringRecord
        // subclass throws ClassCastException here and in writeTo.
        return 8 + ((IntValueRecord) payload).getSize();
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        int size = 12 + getPayloadSize();

        writeWithHeader(writer);
        writer.writeInt32(0xDBC01002);
        writer.writeInt32(0);
        writer.writeInt32(((IntValueRecord) payload).value);
        return size;
    }
}

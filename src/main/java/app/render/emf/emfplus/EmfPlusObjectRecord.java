/*
 * Base for object records of type 0x4008. Subclasses report an object type and a payload size.
 * writeWithHeader emits the 12-byte header, whose flags combine the object type and the slot, and
 * each subclass then writes exactly getPayloadSize bytes after it.
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;

@SuppressWarnings("WeakerAccess")
public abstract class EmfPlusObjectRecord extends EmfPlusRecord {

    public byte flags;

    public abstract int getObjectType();
    public abstract int getPayloadSize();

    public EmfPlusObjectRecord(int objectType) {
        // Only the low 8 bits of the argument are kept; subclasses pass their slot number here.
        flags = (byte)objectType;
    }

    @Override
    public int getType() {
        return 0x4008;
    }

    @Override
    public int getSize() {
        return 12 + getPayloadSize();
    }

    public int writeWithHeader(DataWriter writer) throws IOException {
        writer.writeUInt16(0x4008);                           // Record type
        // The object type goes in the high byte and the slot in the low byte: type 3 with slot 2
        // gives 0x0302.
        writer.writeUInt16((getObjectType() << 8) | flags);   // Flags
        int payloadSize = getPayloadSize();
        writer.writeInt32(12 + payloadSize);                  // Size
        writer.writeInt32(payloadSize);                       // Data size
        return 12 + payloadSize;
    }
}

/*
 * Writes a set-pen record's body as a single int32 holding penId.
 */
package app.instruction.writer;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import emf.plus.records.MetafileRecord;
import emf.plus.records.SetPenRecord;

public class IntSerializer extends OpHandler {
    @Override
    public void handle(MetafileRecord item, ByteStream buffer) {
        SetPenRecord rec = (SetPenRecord)item;
        BinaryWriter sink = new BinaryWriter(buffer);
        // The mask keeps the low 32 bits, so the int cast writes them unchanged; 4294967295
        // becomes -1, which is all one bits.
        sink.writeInt32((int)(rec.penId & 4294967295L));
    }
}

/*
 * Writes a brush record's body as one int32 holding brushId. The item must be a BrushRecord, or
 * the cast throws ClassCastException.
 */
package app.instruction.writer;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import emf.plus.records.BrushRecord;
import emf.plus.records.BrushRecordBase;
import emf.plus.records.MetafileRecord;

public class ValueSerializer extends OpHandler {
    @Override
    public void handle(MetafileRecord item, ByteStream buffer) {
        BrushRecordBase rec = (BrushRecord)item;
        BinaryWriter sink = new BinaryWriter(buffer);
        sink.writeInt32(rec.brushId);
    }
}

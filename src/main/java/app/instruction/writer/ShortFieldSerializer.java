/*
 * Writes the bytes in rec.data as they are, with no length prefix.
 */
package app.instruction.writer;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import emf.plus.records.BinaryDataRecord;
import emf.plus.records.MetafileRecord;

public class ShortFieldSerializer extends OpHandler {
    @Override
    public void handle(MetafileRecord item, ByteStream buffer) {
        BinaryDataRecord rec = (BinaryDataRecord)item;
        BinaryWriter sink = new BinaryWriter(buffer);

        sink.writeBytes(rec.data);
    }
}

/*
 * Writes a page-scale record's body. The pageScale float is written only when dataSize is
 * positive; if dataSize is zero or negative, nothing is written.
 */
package app.instruction.writer;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import emf.plus.records.MetafileRecord;
import emf.plus.records.PageScaleRecord;

public class ConditionalSerializer extends OpHandler {
    @Override
    public void handle(MetafileRecord item, ByteStream buffer) {
        PageScaleRecord rec = (PageScaleRecord)item;
        BinaryWriter sink = new BinaryWriter(buffer);
        if(rec.dataSize > 0) {
            sink.writeFloat(rec.pageScale);
        }

    }
}

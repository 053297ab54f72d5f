/*
 * Writes a draw-image record in a fixed 36-byte layout. The destination rectangle comes first as
 * four floats, then the source rectangle as four floats, then stackIndex as an int32.
 */
package app.instruction.writer;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import drawing.brush2.RectangleRecord;
import emf.plus.records.DrawImageRecord3;
import emf.plus.records.MetafileRecord;

public class QuadPairSerializer extends OpHandler {
    @Override
    public void handle(MetafileRecord item, ByteStream buffer) {
        DrawImageRecord3 rec = (DrawImageRecord3)item;
        BinaryWriter sink = new BinaryWriter(buffer);
        RectangleRecord dest = rec.destRect;
        sink.writeFloat(dest.x);
        sink.writeFloat(dest.y);
        sink.writeFloat(dest.width);
        sink.writeFloat(dest.height);
        RectangleRecord src = rec.srcRect;
        sink.writeFloat(src.x);
        sink.writeFloat(src.y);
        sink.writeFloat(src.width);
        sink.writeFloat(src.height);
        // The mask keeps the low 32 bits of stackIndex, so values up to 4294967295 are written
        // with the same bits.
        sink.writeInt32((int)(rec.stackIndex & 4294967295L));
    }
}

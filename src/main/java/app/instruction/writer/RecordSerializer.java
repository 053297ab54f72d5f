/*
 * Writes a draw-image record. It writes the image attributes id, srcUnit and the source rectangle
 * as four floats. Then it writes the destination rectangle, as four int16 values when isCompressed
 * is true or four floats otherwise. The body is 32 or 40 bytes.
 */
package app.instruction.writer;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import drawing.brush2.RectangleRecord;
import emf.plus.records.DrawImageRecord;
import emf.plus.records.MetafileRecord;
import drawing.brush2.IntRect;

public class RecordSerializer extends OpHandler {
    @Override
    public void handle(MetafileRecord item, ByteStream buffer) {
        DrawImageRecord rec = (DrawImageRecord)item;
        BinaryWriter sink = new BinaryWriter(buffer);
        // Only the low 32 bits of imageAttributesId are kept and written as one int32.
        sink.writeInt32((int)(rec.imageAttributesId & 4294967295L));
        sink.writeInt32(rec.srcUnit);
        RectangleRecord src = rec.srcRect;
        sink.writeFloat(src.x);
        sink.writeFloat(src.y);
        sink.writeFloat(src.width);
        sink.writeFloat(src.height);
        RectangleRecord floatRect;
        IntRect intRect;
        if(rec.isCompressed()) {
            // rectData must be an IntRect in this branch and a RectangleRecord in the else branch,
            // or the cast throws ClassCastException. The cast comes after the first 24 bytes have
            // already been written.
            intRect = (IntRect)rec.rectData;
            sink.writeInt16(intRect.rectX);
            sink.writeInt16(intRect.rectY);
            sink.writeInt16(intRect.rectWidth);
            sink.writeInt16(intRect.rectHeight);
        } else {
            floatRect = (RectangleRecord)rec.rectData;
            sink.writeFloat(floatRect.x);
            sink.writeFloat(floatRect.y);
            sink.writeFloat(floatRect.width);
            sink.writeFloat(floatRect.height);
        }

    }
}

/*
 * Writes a draw-arc record: the start and sweep angles as floats, then the bounding rectangle.
 * When isCompressed is true, the rectangle is four int16 values; otherwise it is four floats. The
 * body is therefore 16 or 24 bytes.
 */
package app.instruction.writer;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import drawing.brush2.IntRect;
import drawing.brush2.RectangleRecord;
import emf.plus.records.DrawArcRecord;
import emf.plus.records.MetafileRecord;

public class PairSerializer extends OpHandler {
    @Override
    public void handle(MetafileRecord item, ByteStream buffer) {
        DrawArcRecord rec = (DrawArcRecord)item;
        BinaryWriter sink = new BinaryWriter(buffer);
        sink.writeFloat(rec.startAngle);
        sink.writeFloat(rec.sweepAngle);
        RectangleRecord floatRect;
        IntRect intRect;
        if(rec.isCompressed()) {
            // rectData must already hold an IntRect here and a RectangleRecord in the else branch.
            // A mismatch throws ClassCastException before any rectangle bytes are written.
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

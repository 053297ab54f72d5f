/*
 * Writes an arc record: start and sweep angles as floats, then the rectangle in rectData. Record
 * flag 14 picks four int16 values over four floats, giving a body of 16 or 24 bytes.
 */
package app.instruction.writer;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import emf.plus.records.ArcRecord;
import emf.plus.records.MetafileRecord;
import drawing.brush2.IntRect;
import drawing.brush2.RectangleRecord;

public class ShortPairSerializer extends OpHandler {
    @Override
    public void handle(MetafileRecord item, ByteStream buffer) {
        ArcRecord rec = (ArcRecord)item;
        BinaryWriter sink = new BinaryWriter(buffer);
        sink.writeFloat(rec.startAngle);
        sink.writeFloat(rec.sweepAngle);
        IntRect intRect;
        if(rec.isFlagSet(14)) {
            // Unlike the float branch, this branch expects rectData to be an IntRect. If the
            // object does not match flag 14, the cast throws ClassCastException after the angles
            // are written.
            intRect = (IntRect)rec.rectData;
            sink.writeInt16(intRect.rectX);
            sink.writeInt16(intRect.rectY);
            sink.writeInt16(intRect.rectWidth);
            sink.writeInt16(intRect.rectHeight);
        } else {
            RectangleRecord floatRect = (RectangleRecord)rec.rectData;
            sink.writeFloat(floatRect.x);
            sink.writeFloat(floatRect.y);
            sink.writeFloat(floatRect.width);
            sink.writeFloat(floatRect.height);
        }

    }
}

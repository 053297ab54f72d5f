/*
 * Writes a rectangle-array record: count as an int32, then the rectangles. Record flag 14 picks
 * the element type: integer IntRect values when it is set, RectangleRecord values otherwise.
 */
package app.instruction.writer;

import app.chart2.ArrayUtil;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import app.registry.ObjectConverter;
import drawing.brush2.RectangleRecord;
import emf.plus.records.MetafileRecord;
import emf.plus.records.RectArrayRecord;
import drawing.brush2.IntRect;

public class LongArraySerializer extends OpHandler {
    @Override
    public void handle(MetafileRecord item, ByteStream buffer) {
        RectArrayRecord rec = (RectArrayRecord)item;
        BinaryWriter sink = new BinaryWriter(buffer);
        // The count comes from rec.count, not from the array, so the two can differ.
        sink.writeInt32((int)(rec.count & 4294967295L));
        IntRect[] intRects;
        RectangleRecord[] floatRects;
        if(rec.isFlagSet(14)) {
            // ObjectConverter.coerceToType turns the stored rects into the array type matching
            // flag 14 before ArrayUtil writes them.
            intRects = ObjectConverter.coerceToType(rec.rects, IntRect[].class);
            ArrayUtil.writeIntRects(intRects, sink);
        } else {
            floatRects = ObjectConverter.coerceToType(rec.rects, RectangleRecord[].class);
            ArrayUtil.writeRectangles(floatRects, sink);
        }

    }
}

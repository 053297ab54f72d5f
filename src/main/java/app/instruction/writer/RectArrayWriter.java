/*
 * Writes a rectangle-array record: the brush ID, the rectangle count, then the rectangles.
 */
package app.instruction.writer;

import app.chart2.ArrayUtil;
import app.registry.ObjectConverter;
import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import drawing.brush2.IntRect;
import drawing.brush2.RectangleRecord;
import emf.plus.records.MetafileRecord;
import emf.plus.records.RectArrayRecord2;

public class RectArrayWriter extends OpHandler {
   @Override
   public void handle(MetafileRecord data, ByteStream stream) {
      RectArrayRecord2 _data = (RectArrayRecord2)data;
      BinaryWriter writer = new BinaryWriter(stream);
      writer.writeInt32(_data.brushId);
      // The count is written from the field, not from the array length, so it must match the
      // rectangles written below.
      writer.writeInt32((int)(_data.count & 4294967295L));
      // With flag 14 the data is coerced to IntRect[], otherwise to RectangleRecord[], before
      // ArrayUtil writes it.
      if (_data.isFlagSet(14)) {
         ArrayUtil.writeIntRects(ObjectConverter.coerceToType(_data.rectData, IntRect[].class), writer);
      } else {
         ArrayUtil.writeRectangles(ObjectConverter.coerceToType(_data.rectData, RectangleRecord[].class), writer);
      }

   }
}

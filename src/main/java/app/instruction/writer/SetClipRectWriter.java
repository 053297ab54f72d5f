/*
 * Writes a set-clip-rectangle record as four floats: x, y, width and height, 16 bytes in total.
 * This record has no 16-bit form, so no flag is checked.
 */
package app.instruction.writer;

import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import drawing.brush2.RectangleRecord;
import emf.plus.records.MetafileRecord;
import emf.plus.records.SetClipRectRecord;

public class SetClipRectWriter extends OpHandler {
   @Override
   public void handle(MetafileRecord data, ByteStream stream) {
      SetClipRectRecord clipRectRecord = (SetClipRectRecord)data;
      BinaryWriter writer = new BinaryWriter(stream);
      RectangleRecord rect = clipRectRecord.clipRect;
      writer.writeFloat(rect.x);
      writer.writeFloat(rect.y);
      writer.writeFloat(rect.width);
      writer.writeFloat(rect.height);
   }

}

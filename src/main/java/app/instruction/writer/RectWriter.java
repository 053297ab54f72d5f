/*
 * Writes one rectangle with no prefix. With flag 14, rectData is an IntRect written as four 16-bit
 * integers, 8 bytes; otherwise it is a RectangleRecord written as four floats, 16 bytes.
 */
package app.instruction.writer;

import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import drawing.brush2.IntRect;
import drawing.brush2.RectangleRecord;
import emf.plus.records.MetafileRecord;
import emf.plus.records.RectRecord;

public class RectWriter extends OpHandler {
   @Override
   public void handle(MetafileRecord data, ByteStream stream) {
      RectRecord rectRecord = (RectRecord)data;
      BinaryWriter writer = new BinaryWriter(stream);
      if (rectRecord.isFlagSet(14)) {
         IntRect rect = (IntRect)rectRecord.rectData;
         writer.writeInt16(rect.rectX);
         writer.writeInt16(rect.rectY);
         writer.writeInt16(rect.rectWidth);
         writer.writeInt16(rect.rectHeight);
      } else {
         // The type must match the flag, or the cast throws ClassCastException.
         RectangleRecord rect = (RectangleRecord)rectRecord.rectData;
         writer.writeFloat(rect.x);
         writer.writeFloat(rect.y);
         writer.writeFloat(rect.width);
         writer.writeFloat(rect.height);
      }

   }
}

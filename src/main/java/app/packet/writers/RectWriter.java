/*
 * Writes the shared index data and then a BoxRecord's box as four 32-bit ints, in left, top,
 * right, bottom order.
 */
package app.packet.writers;

import app.geometry.model.BoxRecord;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class RectWriter extends Instruction {
   public RectWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writeIndices(record, writer);
      BoxRecord boxRecord = (BoxRecord)record;
      Rectangle box = boxRecord.box;
      writer.writeInt32(box.left);
      writer.writeInt32(box.top);
      writer.writeInt32(box.right);
      writer.writeInt32(box.bottom);
      return true;
   }
}

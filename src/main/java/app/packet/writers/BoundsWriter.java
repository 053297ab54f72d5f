/*
 * Writes the shared index data and then a BoundsRecord's bounds rectangle as four 32-bit ints, in
 * left, top, right, bottom order.
 */
package app.packet.writers;

import app.geometry.model.BoundsRecord;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class BoundsWriter extends Instruction {
   public BoundsWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writeIndices(record, writer);
      BoundsRecord boundsRecord = (BoundsRecord)record;
      Rectangle bounds = boundsRecord.bounds;
      writer.writeInt32(bounds.left);
      writer.writeInt32(bounds.top);
      writer.writeInt32(bounds.right);
      writer.writeInt32(bounds.bottom);
      return true;
   }
}

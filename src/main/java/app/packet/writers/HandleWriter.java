/*
 * Writes the shared index data and then an ExtentRecord2's extent, cx first and then cy, each cut
 * to its low 32 bits and written as a 32-bit int.
 */
package app.packet.writers;

import app.geometry.model.ExtentRecord2;
import app.geometry.model.RecordHeader;
import app.image.header.LongSize;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class HandleWriter extends Instruction {
   public HandleWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writeIndices(record, writer);
      ExtentRecord2 extentRecord = (ExtentRecord2)record;
      LongSize extent = extentRecord.extent;
      // Masking before the cast keeps values up to 4294967295 bit-for-bit; any higher bits are
      // dropped.
      writer.writeInt32((int)(extent.cx & 4294967295L));
      writer.writeInt32((int)(extent.cy & 4294967295L));
      return true;
   }
}

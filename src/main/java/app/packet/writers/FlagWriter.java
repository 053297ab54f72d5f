/*
 * Writes the shared index data and then a WindowOriginRecord's origin as two 32-bit ints, width
 * first and then height.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.geometry.model.WindowOriginRecord;
import app.image.header.IntSize;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class FlagWriter extends Instruction {
   public FlagWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writeIndices(record, writer);
      WindowOriginRecord originRecord = (WindowOriginRecord)record;
      IntSize origin = originRecord.origin;
      writer.writeInt32(origin.width);
      writer.writeInt32(origin.height);
      return true;
   }
}

/*
 * Writes the shared index data and then two 32-bit zero words, eight bytes in all, whatever the
 * record holds.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class ZeroPadWriter extends Instruction {
   public ZeroPadWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writeIndices(record, writer);
      writer.writeInt32(0);
      writer.writeInt32(0);
      return true;
   }
}

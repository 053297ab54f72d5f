/*
 * Writes only the shared index data from writeIndices and adds no body, so no cast is made and any
 * record type passes through.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class HeaderOnlyWriter extends Instruction {
   public HeaderOnlyWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writeIndices(record, writer);
      return true;
   }
}

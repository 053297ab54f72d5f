/*
 * Writes the shared index data to the stream and then always throws NullPointerException. It never
 * returns, and the output is left past the index data.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class UnsupportedWriter extends Instruction {
   public UnsupportedWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writer.getBaseStream().getPosition();
      writeIndices(record, writer);
      throw new NullPointerException();
   }
}

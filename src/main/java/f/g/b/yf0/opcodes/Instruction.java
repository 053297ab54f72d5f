/*
 * Defines the handler contract over a record header and binary writer, plus a helper writing the
 * header's type then size.
 */
package f.g.b.yf0.opcodes;

import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;

public abstract class Instruction {
   public abstract boolean execute(RecordHeader header, BinaryWriter output);

   // Writes the header's two fields as unsigned 32-bit values.
   public static boolean writeIndices(RecordHeader header, BinaryWriter output) {
      // Masking then casting keeps the low 32 bits, so 4294967301 is written as 5.
      output.writeInt32((int)(header.type & 4294967295L));
      output.writeInt32((int)(header.size & 4294967295L));
      return true;
   }
}

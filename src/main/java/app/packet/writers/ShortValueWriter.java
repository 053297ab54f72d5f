/*
 * Writes the shared index data and then a SetMapModeRecord's mapMode, cut to its low 32 bits, as a
 * single 32-bit int.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.geometry.model.SetMapModeRecord;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class ShortValueWriter extends Instruction {
   public ShortValueWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writeIndices(record, writer);
      SetMapModeRecord mapModeRecord = (SetMapModeRecord)record;
      writer.writeInt32((int)(mapModeRecord.mapMode & 4294967295L));
      return true;
   }
}

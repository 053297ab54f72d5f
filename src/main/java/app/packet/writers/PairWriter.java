/*
 * Writes the shared index data and then a LineToRecord's point, held as an IntSize, as two 32-bit
 * ints: width first, then height.
 */
package app.packet.writers;

import app.geometry.model.LineToRecord;
import app.geometry.model.RecordHeader;
import app.image.header.IntSize;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class PairWriter extends Instruction {
   public PairWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      writeIndices(record, writer);
      LineToRecord lineRecord = (LineToRecord)record;
      IntSize point = lineRecord.point;
      writer.writeInt32(point.width);
      writer.writeInt32(point.height);
      return true;
   }
}

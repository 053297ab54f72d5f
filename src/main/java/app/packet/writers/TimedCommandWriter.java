/*
 * Serializes a PatternObject: the index data, count and flags, then the entries through
 * ColorWriter.writeArgb at an offset from the record start. Last comes a call to ArrayUtil.alignTo
 * with 4, followed by a final stride word.
 */
package app.packet.writers;

import app.geometry.model.PatternObject;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import app.pixels2.ColorWriter;
import app.chart2.ArrayUtil;
import f.g.b.yf0.opcodes.Instruction;

public class TimedCommandWriter extends Instruction {
   public TimedCommandWriter() {
   }

   @Override
   public boolean execute(RecordHeader record, BinaryWriter writer) {
      // This is the record's start position, which is added to flags to place the entries.
      long position = writer.getBaseStream().getPosition();
      writeIndices(record, writer);
      PatternObject patternObject = (PatternObject)record;
      writer.writeInt32((int)(patternObject.count & 4294967295L));
      writer.writeInt32((int)(patternObject.flags & 4294967295L));
      // A zero count skips both the seek and the entries, so alignment and stride follow flags
      // directly.
      if((patternObject.count & 4294967295L) > 0L) {
         // flags holds the offset of the entries from the record start
         writer.getBaseStream().seek(position + (patternObject.flags & 4294967295L), 0);
         ColorWriter.writeArgb(writer, patternObject.indices);
      }

      // ArrayUtil.alignTo with 4 runs before stride whether or not any entries were written.
      ArrayUtil.alignTo(writer.getBaseStream(), 4);
      writer.writeInt32((int)(patternObject.stride & 4294967295L));
      return true;
   }
}

/*
 * Writes the eight short fields of an EightShortRecord as consecutive 16-bit values, first through
 * eighth, with no count, header or separator around them, and reports success without checking
 * anything.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.EightShortRecord;

public class EightShortWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      EightShortRecord shorts = (EightShortRecord)record;
      BinaryWriter writer = new BinaryWriter(stream);
      // The order of these calls fixes the order in the output, so a reader of this layout must
      // take the fields back in the same sequence.
      writer.writeInt16(shorts.first);
      writer.writeInt16(shorts.second);
      writer.writeInt16(shorts.third);
      writer.writeInt16(shorts.fourth);
      writer.writeInt16(shorts.fifth);
      writer.writeInt16(shorts.sixth);
      writer.writeInt16(shorts.seventh);
      writer.writeInt16(shorts.eighth);
      return true;
   }
}

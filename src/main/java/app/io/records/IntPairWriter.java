/*
 * Writes the two short fields of a ShortPairRecordS as consecutive 16-bit values, first then
 * second, and reports success without any checks.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordS;

public class IntPairWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      ShortPairRecordS pair = (ShortPairRecordS)record;
      BinaryWriter writer = new BinaryWriter(stream);
      writer.writeInt16(pair.first);
      writer.writeInt16(pair.second);
      return true;
   }
}

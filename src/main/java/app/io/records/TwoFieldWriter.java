/*
 * Writes the two short fields of a ShortPairRecordX as consecutive 16-bit values, first then
 * second, and returns true without any checks.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordX;

public class TwoFieldWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      ShortPairRecordX pair = (ShortPairRecordX)record;
      BinaryWriter writer = new BinaryWriter(stream);
      writer.writeInt16(pair.first);
      writer.writeInt16(pair.second);
      return true;
   }
}

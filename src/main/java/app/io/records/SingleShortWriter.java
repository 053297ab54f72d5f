/*
 * Writes the one short value of a ShortRecordW as a single 16-bit word with no masking, since the
 * field is already a short.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortRecordW;

public class SingleShortWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      ShortRecordW shortRecord = (ShortRecordW)record;
      BinaryWriter writer = new BinaryWriter(stream);
      writer.writeInt16(shortRecord.value);
      return true;
   }
}

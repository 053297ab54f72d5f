/*
 * Writes a ShortArrayRecordV as its 16-bit count followed by its points via ArrayUtil.writeArray;
 * the count is written as stored, not derived here from the array length.
 */
package app.io.records;

import app.chart2.ArrayUtil;
import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortArrayRecordV;

public class LengthPrefixedWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      ShortArrayRecordV arrayRecord = (ShortArrayRecordV)record;
      BinaryWriter writer = new BinaryWriter(stream);
      writer.writeInt16(arrayRecord.count);
      ArrayUtil.writeArray(writer, arrayRecord.points);
      return true;
   }
}

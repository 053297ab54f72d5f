/*
 * Writes an IntArrayRecord as its count masked to 16 bits, then each of its int values masked to
 * 16 bits, then its points through ArrayUtil.writeArray.
 */
package app.io.records;

import app.chart2.ArrayUtil;
import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntArrayRecord;

public class ShortArrayWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      IntArrayRecord arrayRecord = (IntArrayRecord)record;
      BinaryWriter writer = new BinaryWriter(stream);
      writer.writeInt16((short)(arrayRecord.count & '\uffff'));
      int[] values = arrayRecord.values;
      // A null values array is skipped, so the points follow the count directly; the count is not
      // compared with either array.
      if (values != null) {
         for(int i = 0; i < values.length; ++i) {
            writer.writeInt16((short)(values[i] & '\uffff'));
         }
      }

      ArrayUtil.writeArray(writer, arrayRecord.points);
      return true;
   }
}

/*
 * Writes an IntShortRecordS as its value masked to 16 bits, followed by its tag only when the
 * unsigned stamp exceeds four; a stamp of exactly 4 gives a one-word record.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntShortRecordS;

public class ShortPairWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      IntShortRecordS pair = (IntShortRecordS)record;
      BinaryWriter writer = new BinaryWriter(stream);
      writer.writeInt16((short)(pair.value & '\uffff'));
      // The extra value is only present in records larger than four units.
      if ((pair.stamp & 4294967295L) > 4L) {
         writer.writeInt16(pair.tag);
      }

      return true;
   }
}

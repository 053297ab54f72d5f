/*
 * Writes the int value of an IntRecordY as a single 16-bit word, masking to the low 16 bits first,
 * so 65537 is written as 1.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntRecordY;

public class MaskedShortWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      IntRecordY valueRecord = (IntRecordY)record;
      BinaryWriter writer = new BinaryWriter(stream);
      writer.writeInt16((short)(valueRecord.value & '\uffff'));
      return true;
   }
}

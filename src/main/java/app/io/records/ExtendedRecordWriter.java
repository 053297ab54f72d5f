/*
 * Writes a SetDibToDevRecord as nine 16-bit words, colour usage first and destination X last,
 * followed by the bitmap that BitmapRecordWriter serializes through the same writer, so the bitmap
 * always follows the ninth word.
 */
package app.io.records;

import app.core.lib.metafile.reading.RecordReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.metafile.write.BitmapRecordWriter;
import app.wmf.model.BaseRecord;
import app.wmf.model.SetDibToDevRecord;

public class ExtendedRecordWriter extends RecordReader {
   @Override
   public boolean read(BaseRecord record, ByteStream stream) {
      SetDibToDevRecord dibRecord = (SetDibToDevRecord)record;
      BinaryWriter writer = new BinaryWriter(stream);
      // Each int field is masked to its low 16 bits before the cast, so a numScans of 65535 is
      // written as the short -1, the same bit pattern, and larger values wrap.
      writer.writeInt16((short)(dibRecord.colorUsage & '\uffff'));
      writer.writeInt16((short)(dibRecord.numScans & '\uffff'));
      writer.writeInt16((short)(dibRecord.startScan & '\uffff'));
      writer.writeInt16((short)(dibRecord.srcHeight & '\uffff'));
      writer.writeInt16((short)(dibRecord.srcWidth & '\uffff'));
      writer.writeInt16((short)(dibRecord.srcY & '\uffff'));
      writer.writeInt16((short)(dibRecord.srcX & '\uffff'));
      writer.writeInt16((short)(dibRecord.destY & '\uffff'));
      writer.writeInt16((short)(dibRecord.destX & '\uffff'));
      new BitmapRecordWriter().writeBitmapRecord(writer, dibRecord.dib);
      return true;
   }
}

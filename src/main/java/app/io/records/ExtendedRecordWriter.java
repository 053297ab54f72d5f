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
      // Nine fields follow in order, each cut to its low 16 bits, so 65535 and -1 write the same
      // bytes.
      writer.writeInt16((short)(dibRecord.first & '\uffff'));
      writer.writeInt16((short)(dibRecord.second & '\uffff'));
      writer.writeInt16((short)(dibRecord.third & '\uffff'));
      writer.writeInt16((short)(dibRecord.fourth & '\uffff'));
      writer.writeInt16((short)(dibRecord.fifth & '\uffff'));
      writer.writeInt16((short)(dibRecord.sixth & '\uffff'));
      writer.writeInt16((short)(dibRecord.seventh & '\uffff'));
      writer.writeInt16((short)(dibRecord.eighth & '\uffff'));
      writer.writeInt16((short)(dibRecord.ninth & '\uffff'));
      // The bitmap is written last, after all nine 16-bit fields.
      new BitmapRecordWriter().writeBitmapRecord(writer, dibRecord.bitmap);
      return true;
   }
}

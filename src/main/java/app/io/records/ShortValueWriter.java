package app.io.records;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntShortRecordS;

public class ShortValueWriter extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    IntShortRecordS record = (IntShortRecordS) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    writer.writeInt16((short) (record.value & '\uffff'));
    // The extra word is only present in records larger than four units.
    if ((record.stamp & 4294967295L) > 4L) {
      writer.writeInt16(record.tag);
    }
    return true;
  }
}

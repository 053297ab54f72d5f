package app.io.records;

import app.draw.constants.PaletteIndexMap;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedRecordJ;
import app.metafile.write.BitmapRecordWriter;

public class FlaggedEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    HeaderedRecordJ record = (HeaderedRecordJ) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    // The color goes out as 32 bits before any of the 16-bit fields.
    int color = (int) (PaletteIndexMap.getColor(record.color) & 4294967295L);
    writer.writeInt32(color);
    writer.writeInt16(record.first);
    writer.writeInt16(record.second);
    // The third field is written only for records that are not valid, and the bitmap only for
    // valid ones.
    if (!record.isValid()) {
      writer.writeInt16(record.third);
    }

    writer.writeInt16(record.fourth);
    writer.writeInt16(record.fifth);
    writer.writeInt16(record.sixth);
    writer.writeInt16(record.seventh);
    if (record.isValid()) {
      (new BitmapRecordWriter()).writeBitmapRecord(writer, record.bitmap);
    }

    return true;
  }
}

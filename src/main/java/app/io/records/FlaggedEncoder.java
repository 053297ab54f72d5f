/*
 * Writes a palette colour looked up from the record's length, then kind and offset. The fields
 * after that depend on isValid(). An invalid record carries count and no image, while a valid one
 * omits count and ends with a bitmap written by BitmapRecordWriter.
 */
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
    // Masking the getColor result keeps its low 32 bits for writeInt32.
    int color = (int) (PaletteIndexMap.getColor(record.length) & 4294967295L);
    writer.writeInt32(color);
    writer.writeInt16(record.kind);
    writer.writeInt16(record.offset);
    if (!record.isValid()) {
      writer.writeInt16(record.count);
    }

    writer.writeInt16(record.extra);
    writer.writeInt16(record.first);
    writer.writeInt16(record.second);
    writer.writeInt16(record.third);
    if (record.isValid()) {
      (new BitmapRecordWriter()).writeBitmapRecord(writer, record.image);
    }

    return true;
  }
}

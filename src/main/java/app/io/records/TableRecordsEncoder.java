package app.io.records;

import app.image.header.ColorBytes;
import app.image.header.ColorTable;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefK;

public class TableRecordsEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    ResourceRefK record = (ResourceRefK) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    ColorTable table = record.table;
    // The kind is written before any seek, so it lands at the stream's current position.
    short kind = (short) (table.kind & '\uffff');
    writer.writeInt16(kind);
    int value;
    // any kind other than 768 is also used as a seek position
    if ((table.kind & '\uffff') != 768) {
      value = table.kind & '\uffff';
      writer.getBaseStream().seek(value, 0);
    }

    value = table.count & '\uffff';
    writer.writeInt16((short) value);

    // The count is unsigned, up to 65535, and each entry adds four bytes, so 3 entries add 12.
    // Entries must hold at least count items or indexing throws.
    for (int index = 0; index < (table.count & '\uffff'); ++index) {
      ColorBytes entry = table.entries[index];
      writer.writeByte(entry.red);
      writer.writeByte(entry.green);
      writer.writeByte(entry.blue);
      writer.writeByte(entry.reserved);
    }

    return true;
  }
}

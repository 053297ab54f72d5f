/*
 * Writes a colour table: its startIndex as a 16-bit kind, an optional seek on the base stream, the
 * entry count, and then each entry as four bytes.
 */
package app.io.records;

import app.image.header.ColorBytes;
import app.image.header.ColorTable;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefI;

public class IndexedRecordsEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    ResourceRefI record = (ResourceRefI) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    ColorTable table = record.colorTable;
    short kind = (short) (table.startIndex & '\uffff');
    writer.writeInt16(kind);
    int value;
    // any kind other than 768 is also used as a seek position
    if ((table.startIndex & '\uffff') != 768) {
      value = table.startIndex & '\uffff';
      // The seek comes after the kind is written and before the count, so it affects where the
      // count and the entries go.
      writer.getBaseStream().seek(value, 0);
    }

    value = table.entryCount & '\uffff';
    writer.writeInt16((short) value);

    // Entries are written as reserved, blue, green, red. The entries array must hold at least
    // entryCount items, or the indexing throws.
    for (int index = 0; index < (table.entryCount & '\uffff'); ++index) {
      ColorBytes entry = table.entries[index];
      writer.writeByte(entry.reserved);
      writer.writeByte(entry.blue);
      writer.writeByte(entry.green);
      writer.writeByte(entry.red);
    }

    return true;
  }
}

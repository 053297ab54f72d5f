/*
 * Reads a color table and stores it in a ResourceRefQ that replaces records[0]. The table starts
 * with a 16-bit value kept as startIndex and a 16-bit entry count. That many four-byte entries
 * follow.
 */
package app.wmf.records;

import app.image.header.ColorBytes;
import app.image.header.ColorTable;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefQ;

public class PaletteReader2 extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream bytes) {
    BaseRecord wmfRecord = records[0];
    ResourceRefQ result = new ResourceRefQ(wmfRecord);
    BinaryReader reader = new BinaryReader(bytes);
    ColorTable table = new ColorTable();
    int rawVersion = reader.readUInt16();
    table.startIndex = rawVersion;

    int entryCount = reader.readUInt16();
    table.entryCount = entryCount;
    // The array is sized from the count just read, so the loop below fills every slot.
    ColorBytes[] wmfColorTableEntry = new ColorBytes[entryCount];
    table.entries = wmfColorTableEntry;
    // Each entry is read as reserved, blue, green, red. A count of 0 yields an empty array and no
    // further reads.
    for (int i = 0; i < (table.entryCount & 65535); i++) {
      ColorBytes entry = new ColorBytes();
      entry.reserved = reader.readUInt8();
      entry.blue = reader.readUInt8();
      entry.green = reader.readUInt8();
      entry.red = reader.readUInt8();
      table.entries[i] = entry;
    }

    result.colorTable = table;
    records[0] = result;
    return true;
  }
}

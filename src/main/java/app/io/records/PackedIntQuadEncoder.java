/*
 * Writes a 32-bit palette colour looked up from the record's value, followed by the fields first
 * through fourth as 16-bit values, and returns true.
 */
package app.io.records;

import app.draw.constants.PaletteIndexMap;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.LongShortQuadRecord;

public class PackedIntQuadEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    LongShortQuadRecord record = (LongShortQuadRecord) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    // The 0xFFFFFFFF mask keeps the colour's low 32 bits before the cast to int.
    int color = (int) (PaletteIndexMap.getColor(record.value) & 4294967295L);
    writer.writeInt32(color);
    writer.writeInt16(record.first);
    writer.writeInt16(record.second);
    writer.writeInt16(record.third);
    writer.writeInt16(record.fourth);
    return true;
  }
}

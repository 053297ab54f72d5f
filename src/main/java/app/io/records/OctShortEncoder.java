/*
 * Writes the flood-fill record's fields first through eighth as eight consecutive 16-bit values,
 * in order, and returns true.
 */
package app.io.records;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.ExtFloodFillRecord;

public class OctShortEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    ExtFloodFillRecord record = (ExtFloodFillRecord) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    // The fields are written unmasked, so the record must already hold 16-bit values.
    writer.writeInt16(record.first);
    writer.writeInt16(record.second);
    writer.writeInt16(record.third);
    writer.writeInt16(record.fourth);
    writer.writeInt16(record.fifth);
    writer.writeInt16(record.sixth);
    writer.writeInt16(record.seventh);
    writer.writeInt16(record.eighth);
    return true;
  }
}

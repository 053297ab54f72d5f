/*
 * Writes the fields first through sixth as six consecutive 16-bit values in their declared order,
 * with no masking, and returns true.
 */
package app.io.records;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortSextetRecord;

public class SextShortEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    ShortSextetRecord record = (ShortSextetRecord) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    writer.writeInt16(record.first);
    writer.writeInt16(record.second);
    writer.writeInt16(record.third);
    writer.writeInt16(record.fourth);
    writer.writeInt16(record.fifth);
    writer.writeInt16(record.sixth);
    return true;
  }
}

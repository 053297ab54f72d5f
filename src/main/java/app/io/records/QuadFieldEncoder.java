/*
 * Writes the fields first, second, third and fourth as four consecutive 16-bit values, unmasked,
 * and returns true.
 */
package app.io.records;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortQuadRecordJ;

public class QuadFieldEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    ShortQuadRecordJ record = (ShortQuadRecordJ) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    writer.writeInt16(record.first);
    writer.writeInt16(record.second);
    writer.writeInt16(record.third);
    writer.writeInt16(record.fourth);
    return true;
  }
}

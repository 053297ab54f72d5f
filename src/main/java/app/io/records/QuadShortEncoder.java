/*
 * Writes the four short fields first to fourth in sequence as 16-bit values and returns true.
 */
package app.io.records;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortQuadRecordI;

public class QuadShortEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    ShortQuadRecordI record = (ShortQuadRecordI) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    writer.writeInt16(record.first);
    writer.writeInt16(record.second);
    writer.writeInt16(record.third);
    writer.writeInt16(record.fourth);
    return true;
  }
}

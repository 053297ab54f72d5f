/*
 * Writes the fields first and second as two consecutive unmasked 16-bit values and returns true.
 */
package app.io.records;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordL;

public class PairFieldEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    ShortPairRecordL record = (ShortPairRecordL) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    writer.writeInt16(record.first);
    writer.writeInt16(record.second);
    return true;
  }
}

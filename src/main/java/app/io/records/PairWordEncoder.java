/*
 * Writes first and then second as two 16-bit values, passing each unchanged, and returns true.
 */
package app.io.records;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordP;

public class PairWordEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    ShortPairRecordP record = (ShortPairRecordP) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    writer.writeInt16(record.first);
    writer.writeInt16(record.second);
    return true;
  }
}

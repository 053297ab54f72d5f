/*
 * Writes first and second as two 16-bit fields, each cut to its low 16 bits.
 */
package app.io.records;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntPairRecordF;

public class ShortPairEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    IntPairRecordF record = (IntPairRecordF) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    // For example, first = 70000 and second = 3 are written as 4464 and 3.
    short value = (short) (record.first & '\uffff');
    writer.writeInt16(value);
    value = (short) (record.second & '\uffff');
    writer.writeInt16(value);
    return true;
  }
}

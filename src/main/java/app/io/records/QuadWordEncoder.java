/*
 * Writes four 16-bit values. First and second are int fields cut to their low 16 bits, while third
 * and fourth go out unchanged.
 */
package app.io.records;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntPairShortRecord;

public class QuadWordEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    IntPairShortRecord record = (IntPairShortRecord) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    // For example, a first value of 65536 is written as 0.
    short value = (short) (record.first & '\uffff');
    writer.writeInt16(value);
    value = (short) (record.second & '\uffff');
    writer.writeInt16(value);
    writer.writeInt16(record.third);
    writer.writeInt16(record.fourth);
    return true;
  }
}

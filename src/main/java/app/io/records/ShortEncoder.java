/*
 * Writes the value's low 16 bits as one 16-bit field; for example, 65536 is written as 0.
 */
package app.io.records;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntRecordH;

public class ShortEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    IntRecordH record = (IntRecordH) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    short value = (short) (record.value & '\uffff');
    writer.writeInt16(value);
    return true;
  }
}

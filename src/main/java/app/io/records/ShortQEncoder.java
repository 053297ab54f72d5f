/*
 * Writes the record's value reduced to its low 16 bits as a single field; for example, 70000
 * becomes 4464.
 */
package app.io.records;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntRecordQ;

public class ShortQEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    IntRecordQ record = (IntRecordQ) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    short value = (short) (record.value & '\uffff');
    writer.writeInt16(value);
    return true;
  }
}

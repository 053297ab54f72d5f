/*
 * Writes a single 16-bit field taken from the low 16 bits of the value; for example, 65537 becomes
 * 1.
 */
package app.io.records;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntRecordJ;

public class ShortOnlyEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    IntRecordJ record = (IntRecordJ) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    short value = (short) (record.value & '\uffff');
    writer.writeInt16(value);
    return true;
  }
}

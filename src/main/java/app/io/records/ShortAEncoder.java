/*
 * Writes the record's int value as a single 16-bit field holding its low 16 bits; for example,
 * 70000 becomes 4464.
 */
package app.io.records;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.TaggedInt;

public class ShortAEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    TaggedInt record = (TaggedInt) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    short value = (short) (record.value & '\uffff');
    writer.writeInt16(value);
    return true;
  }
}

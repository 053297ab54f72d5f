/*
 * Writes the value's low 16 bits, then the tag as a second 16-bit field only when the stamp is
 * above 4.
 */
package app.io.records;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntShortRecordP;

public class ConditionalShortEncoder2 extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    IntShortRecordP record = (IntShortRecordP) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    short value = (short) (record.value & '\uffff');
    writer.writeInt16(value);
    // Because the stamp is compared as unsigned 32-bit, a negative stamp such as -1 counts as
    // large and the tag is written.
    if ((record.stamp & 4294967295L) > 4L) {
      writer.writeInt16(record.tag);
    }

    return true;
  }
}

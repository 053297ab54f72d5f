/*
 * Writes the record's value as its low 16 bits and adds the tag as a second 16-bit field only when
 * the stamp exceeds 4.
 */
package app.io.records;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntShortRecordT;

public class ConditionalShortEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    IntShortRecordT record = (IntShortRecordT) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    short value = (short) (record.value & '\uffff');
    writer.writeInt16(value);
    // The mask reads stamp as unsigned, so a stamp of -1 counts as 4294967295 and the tag is
    // written.
    if ((record.stamp & 4294967295L) > 4L) {
      writer.writeInt16(record.tag);
    }

    return true;
  }
}

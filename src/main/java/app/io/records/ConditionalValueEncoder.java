/*
 * Writes the record's value as its low 16 bits, followed by the tag only when the stamp is greater
 * than 4.
 */
package app.io.records;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.core.lib.metafile.reading.RecordReader;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntShortRecord;

public class ConditionalValueEncoder extends RecordReader {

  @Override
  public boolean read(BaseRecord baseRecord, ByteStream output) {
    IntShortRecord record = (IntShortRecord) baseRecord;
    BinaryWriter writer = new BinaryWriter(output);
    short value = (short) (record.value & '\uffff');
    writer.writeInt16(value);
    // With the mask, a stamp of -1 becomes 4294967295, which passes the test, so the tag is
    // written.
    if ((record.stamp & 4294967295L) > 4L) {
      writer.writeInt16(record.tag);
    }

    return true;
  }
}

/*
 * Writes the record header through writePair, then writes the record's value as one 32-bit int,
 * keeping only its low 32 bits. Always returns true.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.codec.RecordWriter;
import app.graphics.core.metafile.records.LongValueRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class ByteWriter extends RecordWriter {

  @Override
  public boolean write(RecordHeader record, BinaryWriter writer) {
    writePair(record, writer);
    LongValueRecord record2 = (LongValueRecord) record;
    writer.writeInt32((int) record2.value);
    return true;
  }
}

/*
 * Writes the header, then moves the stream position forward by size minus 8 bytes without writing
 * those bytes.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.codec.RecordWriter;
import app.graphics.core.metafile.records.RecordHeader;

public class PaddingWriter extends RecordWriter {

  @Override
  public boolean write(RecordHeader record, BinaryWriter context) {
    writePair(record, context);
    // For a size of 24 the position advances 16 bytes. A size of 8 leaves it where writePair
    // ended.
    int i = record.size - 8;
    context.getBaseStream().setPosition(context.getBaseStream().getPosition() + i);
    return true;
  }
}

/*
 * Writes the header followed by eight 32-bit ints: the four edges of the pen box, then the width
 * and height of fill, then the width and height of line. Always returns true.
 */
package app.net.codec;

import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.io2.BinaryWriter;
import app.codec.RecordWriter;
import app.graphics.core.metafile.records.PenFillRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class PairWriter extends RecordWriter {

  @Override
  public boolean write(RecordHeader record, BinaryWriter writer) {
    writePair(record, writer);
    PenFillRecord record2 = (PenFillRecord) record;
    BoundingBox pen = record2.pen;
    writer.writeInt32(pen.left);
    writer.writeInt32(pen.top);
    writer.writeInt32(pen.right);
    writer.writeInt32(pen.bottom);
    SizeS fill = record2.fill;
    writer.writeInt32(fill.width);
    writer.writeInt32(fill.height);
    SizeS line = record2.line;
    writer.writeInt32(line.width);
    writer.writeInt32(line.height);
    return true;
  }
}

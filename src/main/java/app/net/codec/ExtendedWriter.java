/*
 * Writes the header, then the four edges of the transform box as 32-bit ints, then flags as a
 * 32-bit count followed by the points array.
 */
package app.net.codec;

import app.office.util.CodecUtils;
import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.codec.RecordWriter;
import app.graphics.core.metafile.records.GradientPathRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class ExtendedWriter extends RecordWriter {

  @Override
  public boolean write(RecordHeader record, BinaryWriter writer) {
    writePair(record, writer);
    GradientPathRecord record2 = (GradientPathRecord) record;
    BoundingBox transform = record2.transform;
    writer.writeInt32(transform.left);
    writer.writeInt32(transform.top);
    writer.writeInt32(transform.right);
    writer.writeInt32(transform.bottom);
    writer.writeInt32((int) record2.flags);
    // Points are written only for a nonzero unsigned count, so a flags value of 0 ends the record
    // right after the count.
    if ((record2.flags & 0xffffffffL) > 0L) {
      CodecUtils.writePairArray(writer, record2.points);
    }
    return true;
  }
}

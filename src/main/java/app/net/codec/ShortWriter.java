/*
 * Writes the header, the four bounds edges and the length field as 32-bit ints, then the raw
 * imageData bytes.
 */
package app.net.codec;

import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.codec.RecordWriter;
import app.graphics.core.metafile.records.ImageDataRecord2;
import app.graphics.core.metafile.records.RecordHeader;

public class ShortWriter extends RecordWriter {

  @Override
  public boolean write(RecordHeader record, BinaryWriter context) {
    writePair(record, context);
    ImageDataRecord2 record2 = (ImageDataRecord2) record;
    BoundingBox bounds = record2.bounds;
    context.writeInt32(bounds.left);
    context.writeInt32(bounds.top);
    context.writeInt32(bounds.right);
    context.writeInt32(bounds.bottom);
    // The length written is the record's own field, not a value computed from imageData.
    context.writeInt32((int) record2.length);
    context.writeBytes(record2.imageData);
    return true;
  }
}

/*
 * Reads a bounding box into transform and an unsigned byte count into flags, then that many bytes
 * into imageData of a BrushImageRecord placed in records[0]. A count above the stream length
 * returns false.
 */
package app.emf.records;

import f.g.b.yf0.dib.BoundingBox;
import app.graphics.core.metafile.records.BrushImageRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class StretchDibRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    RecordHeader rec0 = records[0];
    BrushImageRecord res = new BrushImageRecord(rec0);
    BinaryReader bin = new BinaryReader(stm);
    BoundingBox eb = new BoundingBox();
    eb.left = bin.readInt32();
    eb.top = bin.readInt32();
    eb.right = bin.readInt32();
    eb.bottom = bin.readInt32();
    res.transform = eb;
    long flags = bin.readUInt32();
    res.flags = flags;
    if ((0xffffffffL & flags) > stm.length()) {
      return false;
    }
    // A zero count skips the read and leaves imageData at its default; a count of 40 reads 40
    // bytes.
    if ((0xffffffffL & flags) > 0) {
      byte[] imageData = bin.readBytes((int) flags);
      res.imageData = imageData;
    }
    records[0] = res;
    return true;
  }
}

/*
 * Decodes one record body into a PolyRecord2: a four-int bounding box, two unsigned 32-bit counts,
 * then a run of longs sized by the first count and a point array sized by the second. The header
 * passed in records[0] is wrapped, and the slot is overwritten with the decoded record.
 */
package app.emf.records;

import f.g.b.yf0.dib.BoundingBox;
import app.graphics.core.metafile.records.PolyRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.office.util.CodecUtils;

public class ArcRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    BinaryReader bin = new BinaryReader(stm);
    RecordHeader rec0 = records[0];
    PolyRecord2 res = new PolyRecord2(rec0);
    BoundingBox eb = new BoundingBox();
    eb.left = bin.readInt32();
    eb.top = bin.readInt32();
    eb.right = bin.readInt32();
    eb.bottom = bin.readInt32();
    res.bounds = eb;
    long count = bin.readUInt32();
    res.count = count;
    long offset9 = bin.readUInt32();
    res.offset9 = offset9;
    // The index list is read before the points, and both reads share one reader, so the two counts
    // must match the byte layout or the points are taken from the wrong position.
    res.pointIndices = CodecUtils.readLongs(res.count, bin);
    res.points = CodecUtils.readPointArray(res.offset9, bin);
    records[0] = res;
    return true;
  }
}

/*
 * Decodes a bounding box and an unsigned count, then reads that many pairs with
 * CodecUtils.readPairArray into a PolylineRecord. The record replaces the header in records[0],
 * and the method returns true on every path.
 */
package app.emf.records;

import f.g.b.yf0.dib.BoundingBox;
import app.graphics.core.metafile.records.PolylineRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.office.util.CodecUtils;

public class EllipseRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    BinaryReader bin = new BinaryReader(stm);
    RecordHeader rec0 = records[0];
    PolylineRecord res = new PolylineRecord(rec0);
    BoundingBox eb = new BoundingBox();
    eb.left = bin.readInt32();
    eb.top = bin.readInt32();
    eb.right = bin.readInt32();
    eb.bottom = bin.readInt32();
    res.bounds = eb;
    long count = bin.readUInt32();
    res.count = count;
    // The stored count is passed as the number of pairs to read; a count of 0 is passed through
    // unchanged.
    res.points = CodecUtils.readPairArray(res.count, bin);
    records[0] = res;
    return true;
  }
}

/*
 * Decodes a bounding box and one unsigned value, stored as mode, then reads that many entries with
 * CodecUtils.readPointArray into a PolyRecord. The record replaces records[0], and the method
 * returns true on every path.
 */
package app.emf.records;

import f.g.b.yf0.dib.BoundingBox;
import app.graphics.core.metafile.records.PolyRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.office.util.CodecUtils;

public class PolyDrawRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    BinaryReader bin = new BinaryReader(stm);
    RecordHeader rec0 = records[0];
    PolyRecord res = new PolyRecord(rec0);
    BoundingBox eb = new BoundingBox();
    eb.left = bin.readInt32();
    eb.top = bin.readInt32();
    eb.right = bin.readInt32();
    eb.bottom = bin.readInt32();
    res.bounds = eb;
    long mode = bin.readUInt32();
    res.mode = mode;
    // The value stored as mode is also the point count passed to readPointArray, so a value of 3
    // requests three points.
    res.pointArray = CodecUtils.readPointArray(mode, bin);
    records[0] = res;
    return true;
  }
}

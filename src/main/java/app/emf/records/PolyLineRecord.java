/*
 * Reads a bounding box into transform and two unsigned counts named flags and count. It then reads
 * a run of longs sized by flags and a pair array sized by count, all into an ImageDataRecord
 * placed in records[0].
 */
package app.emf.records;

import f.g.b.yf0.dib.BoundingBox;
import app.graphics.core.metafile.records.ImageDataRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.office.util.CodecUtils;

public class PolyLineRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    BinaryReader bin = new BinaryReader(stm);
    RecordHeader rec0 = records[0];
    ImageDataRecord res = new ImageDataRecord(rec0);
    BoundingBox eb = new BoundingBox();
    eb.left = bin.readInt32();
    eb.top = bin.readInt32();
    eb.right = bin.readInt32();
    eb.bottom = bin.readInt32();
    res.transform = eb;
    long flags = bin.readUInt32();
    res.flags = flags;
    long count = bin.readUInt32();
    res.count = count;
    // flags, not count, sizes the offsets list, and count sizes the paths; with flags 2 and count
    // 7, two longs are read and then seven pairs.
    res.offsets = CodecUtils.readLongs(res.flags, bin);
    res.paths = CodecUtils.readPairArray(res.count, bin);
    records[0] = res;
    return true;
  }
}

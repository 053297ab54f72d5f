/*
 * Reads a bounding box into pen, an unsigned count, that many points and then that many flag bytes
 * into a PolygonRecord. It returns false if the count exceeds the stream length or if fewer flag
 * bytes arrive than requested; otherwise the record replaces records[0].
 */
package app.emf.records;

import f.g.b.yf0.dib.BoundingBox;
import app.graphics.core.metafile.records.PolygonRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.office.util.CodecUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class PaintRecord extends RecordReader {

  @Override
  public boolean readRecords(RecordHeader[] records, ByteStream stm) {
    BinaryReader bin = new BinaryReader(stm);
    RecordHeader rec0 = records[0];
    PolygonRecord res = new PolygonRecord(rec0);
    BoundingBox eb = new BoundingBox();
    eb.left = bin.readInt32();
    eb.top = bin.readInt32();
    eb.right = bin.readInt32();
    eb.bottom = bin.readInt32();
    res.pen = eb;
    long count = bin.readUInt32();
    res.count = count;
    // Counts larger than the whole stream are rejected; for example, count 5000 on a 4096-byte
    // stream fails here before any point is read.
    if ((count & 0xffffffffL) > stm.length()) {
      return false;
    }
    res.points = CodecUtils.readPointArray(count, bin);
    // The same count sizes both the point array and the flag bytes, so there is one flag byte per
    // point.
    int length = (int) res.count;
    byte[] raw = bin.readBytes(length);
    if (raw == null || raw.length < length) {
      return false;
    }
    // res.flags is a freshly allocated array, filled with the first length bytes of raw by
    // ValueConverter.copyArrayElements.
    byte[] flags = new byte[length];
    SystemArray source = SystemArray.wrap(raw);
    int sourceIndex = 0;
    SystemArray target = SystemArray.wrap(flags);
    int targetIndex = 0;
    int copyCount = (int) res.count;
    ValueConverter.copyArrayElements(source, sourceIndex, target, targetIndex, copyCount);
    res.flags = flags;
    records[0] = res;
    return true;
  }
}

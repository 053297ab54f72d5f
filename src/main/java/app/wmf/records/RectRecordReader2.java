/*
 * Reads four signed 16-bit values, locally named b, r, t and l, and stores them in that order as
 * first through fourth of a ShortQuadRecordH, which replaces records[0].
 */
package app.wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortQuadRecordH;

public class RectRecordReader2 extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream bytes) {
    BaseRecord wmfRecord = records[0];
    ShortQuadRecordH result = new ShortQuadRecordH(wmfRecord);
    BinaryReader reader = new BinaryReader(bytes);
    short b = reader.readInt16();
    short r = reader.readInt16();
    short t = reader.readInt16();
    short l = reader.readInt16();
    result.first = b;
    result.second = r;
    result.third = t;
    result.fourth = l;
    records[0] = result;
    return true;
  }
}

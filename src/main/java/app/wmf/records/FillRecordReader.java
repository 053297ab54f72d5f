/*
 * Reads four signed 16-bit values and stores them, in stream order, as first through fourth of a
 * ShortQuadRecord that replaces records[0]. It always returns true.
 */
package app.wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortQuadRecord;

public class FillRecordReader extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream bytes) {
    BaseRecord wmfRecord = records[0];
    ShortQuadRecord result = new ShortQuadRecord(wmfRecord);
    BinaryReader reader = new BinaryReader(bytes);
    short a = reader.readInt16();
    short b = reader.readInt16();
    short c = reader.readInt16();
    short d = reader.readInt16();
    result.first = a;
    result.second = b;
    result.third = c;
    result.fourth = d;
    records[0] = result;
    return true;
  }
}

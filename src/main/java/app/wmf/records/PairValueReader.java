/*
 * Reads two signed 16-bit values into first and second of a ShortPairRecordX, which replaces
 * records[0]. It always returns true.
 */
package app.wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordX;

public class PairValueReader extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream bytes) {
    BaseRecord wmfRecord = records[0];
    ShortPairRecordX result = new ShortPairRecordX(wmfRecord);
    BinaryReader reader = new BinaryReader(bytes);
    short a = reader.readInt16();
    short b = reader.readInt16();
    result.first = a;
    result.second = b;
    records[0] = result;
    return true;
  }
}

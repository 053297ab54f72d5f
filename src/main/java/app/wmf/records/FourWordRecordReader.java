/*
 * Reads four signed 16-bit values straight into first through fourth of a ShortQuadRecordR, which
 * then replaces records[0]. It always returns true.
 */
package app.wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortQuadRecordR;

public class FourWordRecordReader extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream bytes) {
    BaseRecord wmfRecord = records[0];
    ShortQuadRecordR result = new ShortQuadRecordR(wmfRecord);
    BinaryReader reader = new BinaryReader(bytes);
    result.first = reader.readInt16();
    result.second = reader.readInt16();
    result.third = reader.readInt16();
    result.fourth = reader.readInt16();
    records[0] = result;
    return true;
  }
}

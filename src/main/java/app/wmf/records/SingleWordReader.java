/*
 * Reads one signed 16-bit value into a ShortRecordW that wraps the original record, stores it in
 * records[0] and returns true.
 */
package app.wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortRecordW;

public class SingleWordReader extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream bytes) {
    BaseRecord wmfRecord = records[0];
    ShortRecordW result = new ShortRecordW(wmfRecord);
    BinaryReader reader = new BinaryReader(bytes);
    short value = reader.readInt16();
    result.value = value;
    records[0] = result;
    return true;
  }
}

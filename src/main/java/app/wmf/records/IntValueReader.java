/*
 * Reads one unsigned 16-bit value into an IntBaseRecord that wraps the original record, stores it
 * in records[0] and returns true.
 */
package app.wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntBaseRecord;

public class IntValueReader extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream bytes) {
    BaseRecord wmfRecord = records[0];
    IntBaseRecord result = new IntBaseRecord(wmfRecord);
    BinaryReader reader = new BinaryReader(bytes);
    int value = reader.readUInt16();
    result.value = value;
    records[0] = result;
    return true;
  }
}

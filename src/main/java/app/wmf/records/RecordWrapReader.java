/*
 * Consumes no bytes: it only wraps the existing record in an EmptyRecordO, stores it back in
 * records[0] and returns true.
 */
package app.wmf.records;

import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.EmptyRecordO;

public class RecordWrapReader extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream batch) {
    records[0] = new EmptyRecordO(records[0]);
    return true;
  }
}

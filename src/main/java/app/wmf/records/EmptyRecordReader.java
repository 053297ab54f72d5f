/*
 * Wraps the record in ref[0] as an EmptyRecordN without reading any bytes from the stream, and
 * always succeeds.
 */
package app.wmf.records;

import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.EmptyRecordN;

public class EmptyRecordReader extends ArgumentChecker {
    @Override
    public boolean matches(BaseRecord[] ref, ByteStream ms) {
        ref[0] = new EmptyRecordN(ref[0]);
        return true;
    }
}

/*
 * Rewraps the record in ref[0] as an EmptyRecordL, reads nothing from the stream and always
 * returns true.
 */
package app.wmf.records;

import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.EmptyRecordL;

public class RecordWrapperReader extends ArgumentChecker {
    @Override
    public boolean matches(BaseRecord[] ref, ByteStream ms) {
        ref[0] = new EmptyRecordL(ref[0]);
        return true;
    }
}

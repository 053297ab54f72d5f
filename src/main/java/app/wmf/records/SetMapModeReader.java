/*
 * Reads one word with readWord into an IntRecordN and stores it in ref[0]. Any value is accepted,
 * so the method always returns true.
 */
package app.wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntRecordN;

public class SetMapModeReader extends ArgumentChecker {
    @Override
    public boolean matches(BaseRecord[] ref, ByteStream ms) {
        final IntRecordN rec = new IntRecordN(ref[0]);
        final BinaryReader binaryReader = new BinaryReader(ms);
        rec.value = binaryReader.readWord();
        ref[0] = rec;
        return true;
    }
}

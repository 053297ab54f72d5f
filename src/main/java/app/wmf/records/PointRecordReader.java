/*
 * Reads two signed 16-bit values, first then second, into a ShortPairRecordL that replaces ref[0].
 * No check is made, so it always returns true.
 */
package app.wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordL;

public class PointRecordReader extends ArgumentChecker {
    @Override
    public boolean matches(BaseRecord[] ref, ByteStream ms) {
        final ShortPairRecordL rec = new ShortPairRecordL(ref[0]);
        final BinaryReader binaryReader = new BinaryReader(ms);
        rec.first = binaryReader.readInt16();
        rec.second = binaryReader.readInt16();
        ref[0] = rec;
        return true;
    }
}

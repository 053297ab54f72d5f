/*
 * Reads two words with readWord, not readInt16, into the first and second fields of an
 * IntPairRecordF that then replaces ref[0]. It always succeeds.
 */
package app.wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntPairRecordF;

public class ScaleWindowExtReader extends ArgumentChecker {
    @Override
    public boolean matches(BaseRecord[] ref, ByteStream ms) {
        final IntPairRecordF rec = new IntPairRecordF(ref[0]);
        final BinaryReader binaryReader = new BinaryReader(ms);
        rec.first = binaryReader.readWord();
        rec.second = binaryReader.readWord();
        ref[0] = rec;
        return true;
    }
}

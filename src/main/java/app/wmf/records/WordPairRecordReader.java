/*
 * Reads two words with readWord, then two signed 16-bit values with readInt16, into an
 * IntPairShortRecord. The record is stored in ref[0], and the method always returns true.
 */
package app.wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntPairShortRecord;

public class WordPairRecordReader extends ArgumentChecker {
    @Override
    public boolean matches(BaseRecord[] ref, ByteStream ms) {
        final IntPairShortRecord rec = new IntPairShortRecord(ref[0]);
        final BinaryReader binaryReader = new BinaryReader(ms);
        rec.first = binaryReader.readWord();
        rec.second = binaryReader.readWord();
        rec.third = binaryReader.readInt16();
        rec.fourth = binaryReader.readInt16();
        ref[0] = rec;
        return true;
    }
}
